package com.dorbevia.applock.activity;

import android.os.Bundle;

import crypto.R;

/**
 * The intruder report shown after an unlock; not part of this build yet, it opens with its title.
 */
public class SnooperInfoActivity extends LockBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_snooper);
    }
}
