package crypto;

import android.content.Context;

/**
 * Permission check of the lock screen: whether every runtime permission it uses is granted.
 */
public class PermissionUtil {

    /**
     * The lock screen's only runtime permissions are the intruder selfie's (camera, and storage
     * before Android 10), as PermissionHelper checks them.
     */
    public static boolean hasAllPermissions(Context context) {
        return PermissionHelper.hasCameraPermissions(context);
    }
}
