package crypto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the intruder selfie: the camera, and storage where photos need it.
 */
public class PermissionHelper {
    private static Toast tip;

    /**
     * The permissions hasCameraPermissions checks, as requestPermissions takes them.
     */
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Camera, plus external storage before Android Q (from Q on the photos stay in app storage).
     */
    public static boolean hasCameraPermissions(Context context) {
        if (!isGranted(context, Manifest.permission.CAMERA)) {
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Asks for the given permissions, leaving out storage from Android Q on, where it is not
     * needed and can no longer be granted.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                continue;
            }
            asked.add(permission);
        }
        ActivityCompat.requestPermissions(activity, asked.toArray(new String[0]), requestCode);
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
