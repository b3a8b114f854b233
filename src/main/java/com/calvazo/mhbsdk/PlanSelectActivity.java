package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.calvazo.mhbsdk.domain.ActivityNavigator;
import com.calvazo.mhbsdk.ui.DialogHelper;
import com.calvazo.mhbsdk.ui.PlanTextHelper;

public class PlanSelectActivity extends AppCompatActivity {
    Activity activity;

    private TextView contentText, logoutText;
    private RelativeLayout pickItemButton, allItemButton;

    static int REQUEST_PICK_PLAN = 5001;
    static int REQUEST_ALL_PLAN = 5002;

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

        logoutText.setOnClickListener(new PlanSelectActivity$3(this));
        pickItemButton.setOnClickListener(new PlanSelectActivity$2(this));
        allItemButton.setOnClickListener(new PlanSelectActivity$4(this));

        PlanTextHelper.setContentText(activity, contentText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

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
                                dialog.dismiss();
                                ActivityNavigator.navigateTo(activity, LoginActivity.class);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );

            } else if (resultCode == RESULT_CANCELED) {
                String timeoutRtnMsg = "";
                if (data != null && data.getExtras() != null) {
                    timeoutRtnMsg = data.getExtras().getString("timeoutRtnMsg");
                }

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
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                }
                            });
                }
            }
        } else if (requestCode == REQUEST_PICK_PLAN) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    static void showOverLimitDialog(PlanSelectActivity planSelectActivity, String message) {
        DialogHelper.showPrompt(planSelectActivity.activity, message,
                planSelectActivity.getString(R.string.nhisdk_login_failed_check),
                new PlanSelectActivity$5(planSelectActivity));
    }
}
