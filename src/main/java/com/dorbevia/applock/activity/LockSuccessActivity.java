package com.dorbevia.applock.activity;

import android.os.Bundle;
import android.view.View;

import crypto.R;

/**
 * Tells the user the app lock is set up and protecting the chosen apps; its button or back
 * closes it.
 */
public class LockSuccessActivity extends LockBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_success);
        setContentView(R.layout.lock_pwd_success);
        findViewById(R.id.lock_success_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
