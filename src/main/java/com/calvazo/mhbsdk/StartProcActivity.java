/*
 * Passes straight through: on creation it starts LoginActivity and finishes itself at once, so it
 * does not remain on the back stack.
 */
package com.calvazo.mhbsdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * startProc 成功後的進入點: opens the SDK's login screen
 */
public class StartProcActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
