/*
 * Shows a help screen with two tabs, one for account help and one for about text, switched by the
 * accountSelected flag and redrawn by updateTabs. Both texts come from MHB.records, matched by
 * oType, and links are applied to the about text. Other buttons close the screen or open another
 * app named by the open_app_package_name resource.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvazo.mhbsdk.domain.ActivityNavigator;
import com.calvazo.mhbsdk.ui.PlanTextHelper;

import java.util.HashMap;

public class LoginDescriptionActivity extends AppCompatActivity {

    /**
     * True shows the account tab. It is set to true before the layout loads, so the first
     * updateTabs call opens that tab.
     */
    boolean accountSelected;
    Activity activity;
    private TextView aboutContentText;
    private TextView accountHelpTab;
    private TextView accountView;
    private TextView aboutTab;
    private RelativeLayout openAppButtonLayout;
    private TextView closeButton;
    private TextView openAppButton;
    private LinearLayout aboutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.accountSelected = true;
        setContentView(R.layout.activity_login_description);

        accountHelpTab = (TextView) findViewById(R.id.nhisdk_login_desc_tab_account_help);
        aboutTab = (TextView) findViewById(R.id.nhisdk_login_desc_tab_about);
        closeButton = (TextView) findViewById(R.id.nhisdk_login_desc_close_btn);
        openAppButtonLayout = (RelativeLayout) findViewById(R.id.nhisdk_login_desc_open_app_btn_layout);
        openAppButton = (TextView) findViewById(R.id.nhisdk_login_desc_open_app_btn);
        accountView = (TextView) findViewById(R.id.nhisdk_login_desc_account_view);
        aboutView = (LinearLayout) findViewById(R.id.nhisdk_login_desc_about_view);
        aboutContentText = (TextView) findViewById(R.id.nhisdk_login_desc_about_txt_content02);

        // Each tab handler only flips the flag and redraws when the tapped tab is not already the
        // selected one.
        accountHelpTab.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                if (!accountSelected) {
                    accountSelected = true;
                    updateTabs();
                }
            }
        });
        aboutTab.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                if (accountSelected) {
                    accountSelected = false;
                    updateTabs();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                finish();
            }
        });
        openAppButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                ActivityNavigator.openApp(activity, getString(R.string.open_app_package_name));
            }
        });
        // A later matching record overwrites text set by an earlier one.
        if (MHB.records != null) {
            for (HashMap<String, String> item : MHB.records) {
                if (((HashMap<String, String>) item).get("oType").equals("")) {
                    accountView.setText(((HashMap<String, String>) item).get("oMsg"));
                } else if (((HashMap<String, String>) item).get("oType").equals("")) {
                    // Text placed in aboutContentText here is what applyLinks reads back below.
                    String oMsgReplace = ((HashMap<String, String>) item).get("oMsg").replace("", "\n");
                    aboutContentText.setText(oMsgReplace);

                }
            }
            // Link styling runs only when records exist, and any exception it throws is swallowed,
            // so the screen still opens with plain about text.
            try {
                PlanTextHelper.applyLinks(activity, aboutContentText, aboutContentText.getText().toString(), "", getString(R.string.open_app_package_name));
            } catch (Exception e2) {
            }
        }
        // Initial draw; because accountSelected starts true, the account tab opens selected.
        updateTabs();

    }

    /**
     * Swaps text colours, tab backgrounds and content visibility between the two tabs. The
     * open-app button is visible only while the account tab is selected.
     */
    final void updateTabs() {
        if (accountSelected) {
            accountHelpTab.setTextColor(getResources().getColor(android.R.color.white));
            aboutTab.setTextColor(getResources().getColor(R.color.color_bottom_blue));
            accountHelpTab.setBackgroundResource(R.drawable.top_tab_left_selected);
            aboutTab.setBackgroundResource(R.drawable.top_tab_right_unselected);
            accountView.setVisibility(View.VISIBLE);
            aboutView.setVisibility(View.GONE);
            openAppButtonLayout.setVisibility(View.VISIBLE);
        } else {
            accountHelpTab.setTextColor(getResources().getColor(R.color.color_bottom_blue));
            aboutTab.setTextColor(getResources().getColor(android.R.color.white));
            accountHelpTab.setBackgroundResource(R.drawable.top_tab_left_unselected);
            aboutTab.setBackgroundResource(R.drawable.top_tab_right_selected);
            accountView.setVisibility(View.GONE);
            aboutView.setVisibility(View.VISIBLE);
            openAppButtonLayout.setVisibility(View.GONE);
        }
    }

}
