/*
 * Landing screen with four buttons, each sending the user on through goToActivity. goToActivity
 * attaches the fromRegister flag read by the terms screen. Only the register button opens the
 * terms with true; the login, terms and contact buttons pass false. initail runs after
 * setContentView because its view lookups need the inflated layout, and it registers the activity
 * with Globals.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * First-run landing, opened by MainActivity when no account is stored. Registering goes through
 * the member terms first.
 */
public class AccountMainActivity extends Activity {
    private TextView loginBtn, regBtn, policyBtn, contactBtn;
    /**
     * Time of the last accepted tap, on the elapsedRealtime clock. Starting at 0 lets the first
     * tap through, since that clock counts from boot.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_main);

        initail();
    }

    private void initail() {
        Globals globals = Globals.getInstance();
        globals.addActivity(this);
        setFindViewById();
        setListener();

        // From Lollipop the layout extends under a transparent status bar.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect, and clearing the
        // translucent flag stops the system tint from overriding that colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void setListener() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(AccountLoginActivity.class, false);
            }
        });

        regBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(AccountPolicyActivity.class, true);
            }
        });

        policyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(AccountPolicyActivity.class, false);
            }
        });

        contactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(AccountContactActivity.class, false);
            }
        });
    }

    private void goToActivity(Class<?> activity, boolean fromRegister) {
        // Taps less than a second apart are dropped without moving the clock. For example, after a
        // tap at 4 400 ms, one at 5 000 ms is ignored and one at 5 500 ms goes through.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Intent intent = new Intent(this, activity);
        // Every destination receives the flag, but only the terms screen is shown reading it.
        intent.putExtra("fromRegister", fromRegister);
        startActivity(intent);
    }

    private void setFindViewById() {
        policyBtn = findViewById(R.id.policyBtn);
        contactBtn = findViewById(R.id.contactBtn);
        // In this layout the login button's view id is sendBtn.
        loginBtn = findViewById(R.id.sendBtn);
        regBtn = findViewById(R.id.regBtn);
    }

}
