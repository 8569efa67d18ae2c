package com.dorbevia.applock.activity;

import android.os.Bundle;

import crypto.R;

/**
 * Unlocks with the fingerprint; not part of this build yet, it opens with its title.
 */
public class FingerprintActivity extends LockBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_fingerprint);
    }
}
