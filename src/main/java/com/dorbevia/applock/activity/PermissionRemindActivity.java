package com.dorbevia.applock.activity;

import android.os.Bundle;

import crypto.R;

/**
 * Reminds the user of the permissions the app lock lacks; not part of this build yet, it opens with its title.
 */
public class PermissionRemindActivity extends LockBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_permission);
    }
}
