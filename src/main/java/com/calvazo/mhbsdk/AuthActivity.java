package com.calvazo.mhbsdk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 資料製作說明與同意: shown before the data is loaded and from the note button
 */
public class AuthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_auth);
        findViewById(R.id.sdk_auth_agree_btn).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
