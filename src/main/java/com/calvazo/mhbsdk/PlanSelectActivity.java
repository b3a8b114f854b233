/*
 * Shows a plan-selection screen and routes the user into one of two data flows or back to login.
 * The pick button opens DataProductionActivity, and the all button serializes a MedicalDataRequest
 * with Gson and opens DataDownloadStatementActivity with it as an extra. Both buttons first ask
 * MHB.checkAndPruneEntries() and show the over-limit prompt instead when it returns false.
 * onActivityResult tells the two flows apart by their request codes: a successful pick result is
 * passed back to this screen's caller, and a download result leads to a follow-up dialog.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.calvazo.mhbsdk.domain.ActivityNavigator;
import com.calvazo.mhbsdk.domain.MedicalDataRequest;
import com.calvazo.mhbsdk.ui.DialogHelper;
import com.calvazo.mhbsdk.ui.PlanTextHelper;

public class PlanSelectActivity extends AppCompatActivity {
    /**
     * Same object as this, set in onCreate; the static nested listeners and the dialog callbacks
     * reach the activity through it, so it is null before onCreate runs.
     */
    Activity activity;

    private TextView contentText, logoutText;
    private RelativeLayout pickItemButton, allItemButton;

    /**
     * Both request codes must stay distinct, since onActivityResult picks its branch by comparing
     * against them.
     */
    static int REQUEST_PICK_PLAN = 5001;
    static int REQUEST_ALL_PLAN = 5002;

    /**
     * Created in onCreate and read by AllItemClickListener to turn the request into JSON.
     */
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        gson = new Gson();

        setContentView(R.layout.activity_plan_selection);

        logoutText = (TextView) findViewById(R.id.nhisdk_data_logout);
        contentText = (TextView) findViewById(R.id.nhisdk_plan_selection_txt_content);
        pickItemButton = (RelativeLayout) findViewById(R.id.nhisdk_plan_pick_item_btn);
        allItemButton = (RelativeLayout) findViewById(R.id.nhisdk_plan_all_item_btn);

        // Each listener is a static nested class that holds the activity as owner instead of
        // capturing it implicitly.
        logoutText.setOnClickListener(new BackToLoginClickListener(this));
        pickItemButton.setOnClickListener(new PickItemClickListener(this));
        allItemButton.setOnClickListener(new AllItemClickListener(this));

        PlanTextHelper.setContentText(activity, contentText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A download-flow result either offers logout or continue on success, or may show a
        // timeout message on cancel.
        if (requestCode == REQUEST_ALL_PLAN) {
            if (resultCode == RESULT_OK) {
                DialogHelper.showConfirm(
                        activity,
                        getString(R.string.nhisdk_data_download_dialog_msg),
                        getString(R.string.nhisdk_data_download_dialog_logout_app),
                        getString(R.string.nhisdk_data_download_dialog_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The first listener dismisses and then navigates to LoginActivity
                                // through ActivityNavigator.
                                dialog.dismiss();
                                ActivityNavigator.navigateTo(activity, LoginActivity.class);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The second listener only dismisses, leaving the user on this
                                // screen.
                                dialog.dismiss();
                            }
                        }
                );

            } else if (resultCode == RESULT_CANCELED) {
                // Starts empty so a cancel with no extras shows nothing and the user simply stays
                // here.
                String timeoutRtnMsg = "";
                if (data != null && data.getExtras() != null) {
                    timeoutRtnMsg = data.getExtras().getString("timeoutRtnMsg");
                }

                // Bundle.getString returns null for a missing key, so both null and empty are
                // treated as no message.
                if (timeoutRtnMsg != null && !timeoutRtnMsg.equals("")) {
                    DialogHelper.showOk(activity, timeoutRtnMsg,
                            getString(R.string.nhisdk_data_production_dialog_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Context context = activity;
                                    Intent intent = new Intent();
                                    intent.setClass(context, LoginActivity.class);
                                    // With CLEAR_TOP, if LoginActivity is already in the task, the
                                    // activities above it, including this one, are finished rather
                                    // than stacking a new login screen.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                }
                            });
                }
            }
        } else if (requestCode == REQUEST_PICK_PLAN) {
            // Only a RESULT_OK from the pick flow is handled; any other result leaves this screen
            // open.
            if (resultCode == RESULT_OK) {
                // Passes success on to whoever started this activity before closing it.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Static so the static nested listeners can call it with their owner; it shows the given
     * message with the check-label string and an OverLimitDialogCallback.
     */
    static void showOverLimitDialog(PlanSelectActivity planSelectActivity, String message) {
        DialogHelper.showPrompt(planSelectActivity.activity, message,
                planSelectActivity.getString(R.string.nhisdk_login_failed_check),
                new OverLimitDialogCallback(planSelectActivity));
    }

    private static final class PickItemClickListener implements View.OnClickListener {
        private PlanSelectActivity owner;

        PickItemClickListener(PlanSelectActivity owner) {
            super();
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            // A false result blocks the flow: the over-limit prompt is shown and no activity is
            // started.
            if (!MHB.checkAndPruneEntries()) {
                PlanSelectActivity.showOverLimitDialog(owner, owner.getString(R.string.nhisdk_over_produce_number));
                return;
            }
            Activity hostActivity = owner.activity;
            int requestCode = PlanSelectActivity.REQUEST_PICK_PLAN;
            Intent intent = new Intent();
            intent.setClass(hostActivity, DataProductionActivity.class);
            // Started from the host activity so the result returns to this activity's
            // onActivityResult under REQUEST_PICK_PLAN.
            hostActivity.startActivityForResult(intent, requestCode);
        }
    }

    private static final class BackToLoginClickListener implements View.OnClickListener {
        private PlanSelectActivity owner;

        BackToLoginClickListener(PlanSelectActivity owner) {
            super();
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            Context context = owner.activity;
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Works like the timeout dialog's OK action: returns to LoginActivity with CLEAR_TOP.
            context.startActivity(intent);
        }
    }

    private static final class AllItemClickListener implements View.OnClickListener {
        private static int primaryCounter = 1;
        /**
         * Subtracted from every character in decode after the offset is added.
         */
        private static int charShift = 94;
        private static int secondaryCounter;
        private PlanSelectActivity owner;

        AllItemClickListener(PlanSelectActivity owner) {
            super();
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            int step = primaryCounter + 33;
            secondaryCounter = step % 128;
            int parity = step % 2;
            // The expression is 73 when checkAndPruneEntries() returns true and 96 when it returns
            // false, so this branch runs only when the check passes.
            if ((!MHB.checkAndPruneEntries() ? 96 : 73) != 96) {
                // The request carries an empty condition string and null category items.
                MedicalDataRequest request = new MedicalDataRequest();
                request.setRequestCondition("");
                request.setCategoryItems(null);
                owner.gson.toJson(request);
                Bundle bundle = new Bundle();
                // The bundle key is built by decode from fixed arguments; the value is the
                // request's JSON.
                bundle.putString(decode("",
                        195, 26, true, 26).intern(), owner.gson.toJson(request));
                Activity hostActivity = owner.activity;
                int requestCode = PlanSelectActivity.REQUEST_ALL_PLAN;
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(hostActivity, DataDownloadStatementActivity.class);
                // The result comes back under REQUEST_ALL_PLAN and is handled by the download
                // branch of onActivityResult.
                hostActivity.startActivityForResult(intent, requestCode);
                return;
            }
            int nextStep = primaryCounter + 27;
            secondaryCounter = nextStep % 128;
            // Reached only when the check failed; both branches show the over-limit prompt.
            if ((nextStep % 2 != 0 ? 0 : 1) != 1) {
                PlanSelectActivity.showOverLimitDialog(owner, owner.getString(R.string.nhisdk_over_produce_number));
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                PlanSelectActivity.showOverLimitDialog(owner, owner.getString(R.string.nhisdk_over_produce_number));
            }
        }

        // Shifts each char by the offset, rotates by the given count and optionally reverses the result.
        private static String decode(String encoded, int offset, int length, boolean reverse, int rotation) {
            Object source = encoded;
            int step = secondaryCounter + 35;
            primaryCounter = step % 128;
            int parity = step % 2;
            if (encoded != null) {
                int innerStep = primaryCounter + 3;
                secondaryCounter = innerStep % 128;
                int innerParity = innerStep % 2;
                source = encoded.toCharArray();
            }
            char[] sourceChars = (char[]) source;
            char[] result = new char[length];
            int reverseIndex = 0;
            int index = 0;
            while ((index < length ? 66 : 34) == 66) {
                // Each output char is the source char plus offset minus charShift, computed in
                // 16-bit char arithmetic, so values wrap instead of going negative.
                result[index] = (char) (sourceChars[index] + offset);
                result[index] -= charShift;
                index++;
                int loopStep = secondaryCounter + 77;
                primaryCounter = loopStep % 128;
                int loopParity = loopStep % 2;
            }
            // Rotates left by rotation places, for example "abcde" with rotation 2 becomes
            // "cdeab"; rotation above length would make remaining negative and arraycopy throw.
            if (rotation > 0) {
                int rotateStep = primaryCounter + 121;
                secondaryCounter = rotateStep % 128;
                int rotateParity = rotateStep % 2;
                char[] copy = new char[length];
                // The copy is needed because the two arraycopy calls write back into result while
                // reading the original order.
                System.arraycopy(result, 0, copy, 0, length);
                int remaining = length - rotation;
                System.arraycopy(copy, 0, result, remaining, rotation);
                System.arraycopy(copy, rotation, result, 0, remaining);
                int afterStep = secondaryCounter + 67;
                primaryCounter = afterStep % 128;
                if (afterStep % 2 == 0) {}
            }
            // Reversal runs after rotation, so "cdeab" from the example above becomes "baedc";
            // swapping the two steps would give a different string.
            if ((reverse ? 1 : 0) == 1) {
                char[] reversed = new char[length];
                for (; (reverseIndex < length ? 62 : 35) == 62; reverseIndex++) {
                    reversed[reverseIndex] = result[length - reverseIndex - 1];
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    /**
     * Handed to DialogHelper.showPrompt by showOverLimitDialog; it keeps a reference to the
     * activity that raised the prompt.
     */
    private static final class OverLimitDialogCallback implements DialogHelper.DialogCallback {
        private PlanSelectActivity activity;

        OverLimitDialogCallback(PlanSelectActivity activity) {
            super();
            this.activity = activity;
        }
    }
}
