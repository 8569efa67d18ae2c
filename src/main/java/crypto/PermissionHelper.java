package crypto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Runtime permissions of the intruder selfie: the camera, and storage for the photos.
 */
public class PermissionHelper {
    private static Toast tip;

    /**
     * The permissions hasCameraPermissions checks, as requestPermissions takes them.
     */
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Camera, plus external storage, where the photos are kept.
     */
    public static boolean hasCameraPermissions(Context context) {
        return isGranted(context, Manifest.permission.CAMERA)
                && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Asks for the given permissions.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * False once the user has denied with "don't ask again".
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Opens this app's details in the system settings, where permissions are switched on.
     */
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Tells the user which permissions to switch on in the settings; hidePermissionTip takes it
     * away.
     */
    public static void showPermissionTip(Context context) {
        hidePermissionTip(context);
        tip = Toast.makeText(context.getApplicationContext(), R.string.lock_camera_permission_tip, Toast.LENGTH_LONG);
        tip.show();
    }

    public static void hidePermissionTip(Context context) {
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
