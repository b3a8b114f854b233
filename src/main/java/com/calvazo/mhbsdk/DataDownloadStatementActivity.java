/*
 * Shows a data-download statement passed as JSON in the launching intent and reports the user's
 * choice back to the caller through the activity result. A countdown keeps the confirm button
 * disabled for about five seconds. Once it is enabled, pressing it posts the shared MHB
 * parameters, user id, API key and the statement to the download-statement endpoint. A response
 * carrying a ticket number stores that number in SessionStore and finishes with RESULT_OK. Other
 * outcomes finish with RESULT_CANCELED plus an extra, or show a prompt dialog. The two static
 * decode helpers build, from the static tables, the keys used for the intent extra, the request
 * fields and the response lookups.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.api.ApiUrls;
import com.calvazo.mhbsdk.network.NetworkChecker;
import com.calvazo.mhbsdk.domain.ActivityNavigator;
import com.calvazo.mhbsdk.domain.DownloadStatement;
import com.calvazo.mhbsdk.ui.DialogHelper;
import com.calvazo.mhbsdk.util.JsonUtil;
import com.calvazo.mhbsdk.util.SessionStore;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataDownloadStatementActivity extends AppCompatActivity {

    /**
     * Parsed from intentJson in onCreate, then wrapped in an ActivityNavigator as the single
     * element of the request's "sub" list.
     */
    DownloadStatement downloadStatement;
    Activity activity;
    /**
     * Started at the end of onCreate; its onFinish is the only place that enables iKnowButton.
     */
    private CountDownTimer countDownTimer;
    TextView countdownText;
    private RelativeLayout noProduceButton;
    RelativeLayout iKnowButton;
    TextView iKnowText;
    private Gson gson;
    private String intentJson;
    private TextView contentText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        setContentView(R.layout.activity_data_download_statement);
        gson = new Gson();

        // The extra holds JSON text, which Gson turns into the DownloadStatement a few lines
        // below.
        intentJson = (getIntent().getExtras().getString(decryptString(new int[]{}, "", true).intern()));

        Type type = new TypeToken<DownloadStatement>() {
        }.getType();
        downloadStatement = gson.fromJson(intentJson, type);

        countdownText = (TextView) findViewById(R.id.nhisdk_data_download_statement_countdown_txt);
        noProduceButton = (RelativeLayout) findViewById(R.id.nhisdk_download_statement_no_produce_btn);
        iKnowButton = (RelativeLayout) findViewById(R.id.nhisdk_download_statement_i_know_btn);
        iKnowText = (TextView) findViewById(R.id.nhisdk_download_statement_i_know_txt);
        contentText = (TextView) findViewById(R.id.nhisdk_download_statement_content_txt);

        // Stays disabled until the countdown finishes, so the request cannot be sent earlier.
        iKnowButton.setEnabled(false);

        // Every record whose oType matches calls setText, so when several records match, the last
        // one's text is what stays on screen.
        if (MHB.records != null) {
            for (HashMap<String, String> item : MHB.records) {
                if (((HashMap<String, String>) item).get("oType").equals("")) {
                    String oMsgReplace = ((HashMap<String, String>) item).get("oMsg").replace("", "\n");
                    contentText.setText(oMsgReplace);
                }
            }
        }

        // Declining cancels with isContinueChoiceData set, the same result that onBackPressed
        // returns.
        noProduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isContinueChoiceData", true);
                intent.putExtras(bundle);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        iKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // When offline, only a prompt is shown and nothing is sent.
                if (!NetworkChecker.isConnected(activity)) {
                    DialogHelper.showPrompt(activity, getString(R.string.msg_no_network), getString(R.string.nhisdk_login_failed_check), new DialogHelper.DialogCallback() {
                    });
                } else {

                    // Copies MHB.params into a new map so the fields added below do not change the
                    // shared parameters.
                    HashMap<String, Object> map = new HashMap();
                    Iterator iterator0 = MHB.params.keySet().iterator();

                    while (iterator0.hasNext()) {
                        String iteratornext = (String) iterator0.next();
                        map.put(iteratornext, MHB.params.get(iteratornext));
                    }

                    // Both keys come from decryptString with reverse false.
                    map.put(decryptString(new int[]{}, "", false).intern(), MHB.userId);
                    map.put(decryptString(new int[]{}, "", false).intern(), MHB.apiKey);
                    List<ActivityNavigator> sub = new ArrayList<>();
                    sub.add(new ActivityNavigator(downloadStatement));
                    map.put("sub", sub);

                    String url0 = ApiUrls.DATA_DOWNLOAD_STATEMENT;
                    // The final argument is an empty map. A transport failure shows error 099,
                    // while all parse and format problems end in error 095.
                    ApiRequest.postJson(activity, url0, map, new ApiRequest.ApiCallback() {
                        @Override
                        public final void onFailure() {
                            DialogHelper.showPrompt(activity, getString(R.string.nhisdk_error_code_099), getString(R.string.nhisdk_login_failed_check), new DialogHelper.DialogCallback() {
                            });
                        }

                        @Override
                        public final void onResponse(String response) {
                            try {
                                // Any exception here, or a missing status entry making the equals
                                // call below throw, lands in the catch and shows error 095.
                                Map<String, String> map = JsonUtil.ResponseParser.parseMap(response);
                                // Compares the status field (table offset 0, length 7) with the
                                // success code (offset 7, length 4), both produced by xorDecode.
                                if (map.get(xorDecode('\0', 0, 7).intern()).equals(xorDecode('\0', 7, 4).intern())) {
                                    String ticketNumber = map.get("oTicketNum");
                                    // A success without a ticket number falls through to the
                                    // generic error 095 prompt after the if chain.
                                    if (!TextUtils.isEmpty(ticketNumber)) {
                                        String timestamp = String.valueOf(System.currentTimeMillis());
                                        // The key is "File_Ticket_" followed by the current
                                        // millisecond count, so each stored ticket gets its own
                                        // entry.
                                        String key = "File_Ticket_".concat(String.valueOf(timestamp));
                                        SessionStore.getInstance().put(key, ticketNumber);
                                        setResult(RESULT_OK);
                                        finish();
                                        return;
                                    }
                                } else if (map.get(xorDecode('\0', 0, 7).intern()).equals("")) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    String rMsg = map.get("rMsg");
                                    bundle.putString("timeoutRtnMsg", rMsg);
                                    intent.putExtras(bundle);
                                    setResult(RESULT_CANCELED, intent);
                                    finish();
                                    return;
                                } else {
                                    // For any other status, the server's own message is shown when
                                    // present; otherwise control reaches the generic prompt below.
                                    if (!TextUtils.isEmpty(map.get("rMsg"))) {
                                        DialogHelper.showPrompt(activity, map.get("rMsg"), getString(R.string.nhisdk_login_failed_check), new DialogHelper.DialogCallback() {
                                        });
                                        return;
                                    }
                                }
                                DialogHelper.showPrompt(activity, getString(R.string.nhisdk_error_code_095), getString(R.string.nhisdk_login_failed_check), new DialogHelper.DialogCallback() {
                                });
                            } catch (Exception e) {
                                DialogHelper.showPrompt(activity, getString(R.string.nhisdk_error_code_095), getString(R.string.nhisdk_login_failed_check), new DialogHelper.DialogCallback() {
                                });
                            }
                        }
                    }, ApiRequest.HttpConnectType.HTTP_POST, new HashMap());
                }
            }
        });

        // Ticks every 1000 ms over 5500 ms. Integer division makes the first tick at about 5500 ms
        // show 5, then about 4500 show 4, and so on, with the extra 500 ms keeping the first value
        // at 5.
        countDownTimer = new CountDownTimer(5500, 1_000) {
            @Override
            public final void onTick(long millisUntilFinished0) {
                String format = String.format(getString(R.string.nhisdk_data_download_statement_countdown), String.valueOf(millisUntilFinished0 / 1_000));
                countdownText.setText(format);
            }

            @Override
            public final void onFinish() {
                // Hides the countdown, enables the button and switches its text background to the
                // active look.
                countdownText.setVisibility(View.GONE);
                iKnowButton.setEnabled(true);
                iKnowText.setBackgroundResource(R.drawable.bg_download_statement_i_know);
            }
        }.start();

    }

    /**
     * Back acts like the decline button, so the caller gets the same cancel result either way.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isContinueChoiceData", true);
        intent.putExtras(bundle);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    // Decodes an obfuscated string constant stored in cipherTable.
    static String decryptString(int[] spec, String encrypted, boolean reverse) {
        {
            // The ISO-8859-1 bytes of encrypted act as one flag per output character. A null
            // string skips the differencing step entirely.
            byte[] flags = encrypted != null ? encrypted.getBytes(Charset.forName("ISO-8859-1")) : null;
            // spec holds, in order, the start index in cipherTable, the length, the amount
            // subtracted from each character and the rotation count.
            int tableIndex = spec[0];
            int length = spec[1];
            int rotation = spec[2];
            int skip = spec[3];

            char[] result;
            char[] rawBytes = cipherTable;
            result = new char[length];
            System.arraycopy(rawBytes, tableIndex, result, 0, length);
            if (flags != null) {
                char[] decoded = new char[length];
                char prev = 0;
                // Each character is twice the table value, plus its flag, minus the previous
                // decoded character. For example, raw 50, flag 1 and previous 30 give 100 + 1 - 30
                // = 71.
                for (int i = 0; i < length; i++) {
                    char raw = result[i];
                    char current;
                    if (flags[i] == 1) {
                        current = (char) ((raw << 1) + 1 - prev);
                    } else {
                        current = (char) ((raw << 1) - prev);
                    }

                    decoded[i] = current;
                    prev = current;
                }
                result = decoded;
            }

            // Rotates left by skip. For length 5 and skip 2, "abcde" becomes "cdeab".
            if (skip > 0) {
                char[] temp = new char[length];
                System.arraycopy(result, 0, temp, 0, length);
                int pivot = length - skip;
                System.arraycopy(temp, 0, result, pivot, skip);
                System.arraycopy(temp, skip, result, 0, pivot);
            }

            if (reverse) {
                // reverse the character order
                char[] transformed = new char[length];
                for (int i = 0; i < length; i++) {
                    transformed[i] = result[length - i - 1];
                }
                result = transformed;
            }

            // Runs after the rotate and reverse steps, lowering every character by the same
            // amount.
            if (rotation > 0) {
                for (int i = 0; i < length; i++) {
                    result[i] -= rotation;
                }
            }
            return new String(result);
        }
    }

    // Decodes an obfuscated response key stored in xorTable.
    private static String xorDecode(char key, int offset, int length) {
        char[] resultChars = new char[length];
        for (int i = 0; i < length; i++) {
            // i * xorKey is computed as a long and XORed with the table character; the cast keeps
            // only the low 16 bits of the result.
            resultChars[i] = (char) (xorTable[offset + i] ^ i * xorKey ^ key);
        }
        return new String(resultChars);
    }


    /**
     * Read-only inputs for decryptString and xorDecode respectively.
     */
    private static char[] cipherTable = {};
    private static char[] xorTable = {};
    private static long xorKey = -2168410595970700238L;
}
