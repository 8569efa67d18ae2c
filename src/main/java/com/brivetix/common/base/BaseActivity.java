package com.brivetix.common.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dorbevia.app.R;

import java.util.ArrayList;
import java.util.List;

import crypto.PermissionCallback;

/**
 * Base of the app's screens. It asks for runtime permissions with a callback and offers the
 * app's system settings when one is refused.
 */
public class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 0x7001;

    protected String tag = getClass().getSimpleName();

    private PermissionCallback permissionCallback;

    /** The action bar's back arrow leaves the screen as the back key does. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls onGranted at once when every permission is already granted; otherwise asks for the
     * missing ones and answers in onRequestPermissionsResult.
     */
    public void requestPermissionsWithCallback(PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]),
                REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty answer means the request was interrupted: no answer is given.
        if (requestCode != REQUEST_PERMISSIONS || permissionCallback == null
                || permissions.length == 0) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // No rationale to show after a refusal means "don't ask again" was chosen.
                boolean neverAskAgain =
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                callback.onDenied(permissions[i], false, neverAskAgain);
                return;
            }
        }
        callback.onGranted();
    }

    /** Explains a refused permission and offers to open the app's page in the system settings. */
    public void showPermissionDialog(int titleRes, int messageRes) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(R.string.permission_settings,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
