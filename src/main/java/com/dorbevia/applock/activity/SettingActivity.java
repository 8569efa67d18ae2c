package com.dorbevia.applock.activity;

import android.os.Bundle;

import crypto.R;

/**
 * The app lock settings (relock mode, password, fingerprint, intruder selfie); not part of this build yet, it opens with its title.
 */
public class SettingActivity extends LockBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_setting);
    }
}
