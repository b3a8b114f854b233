package com.calvazo.mhbsdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 登入畫面 (the screen logout returns to): the login description, or on to the plan selection
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_login);
        findViewById(R.id.sdk_login_desc_btn).setOnClickListener(
                v -> startActivity(new Intent(this, LoginDescriptionActivity.class)));
        findViewById(R.id.sdk_login_start_btn).setOnClickListener(
                v -> startActivity(new Intent(this, PlanSelectActivity.class)));
    }
}
