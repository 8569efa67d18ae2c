package com.dorbevia.applock.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import crypto.PermissionHelper;
import crypto.R;

/**
 * Opened by the lock screen after an unlock when the intruder selfie's permissions are missing:
 * says why they are needed, asks for them, and closes once the user has answered.
 */
public class PermissionRemindActivity extends LockBaseActivity {
    private static final int REQUEST_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_permission);
        setContentView(R.layout.activity_lock_permission);
        findViewById(R.id.permission_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.requestPermissions(PermissionRemindActivity.this, PermissionHelper.CAMERA_PERMISSIONS, REQUEST_PERMISSIONS);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
