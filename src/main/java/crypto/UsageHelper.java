package crypto;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import core.UsagePermissionHelper;

/**
 * Usage-access steps of the app lock: whether the device has a usage access screen to send the
 * user to, whether access is held, and the tip shown over that screen.
 */
public class UsageHelper {

    /**
     * True from Lollipop on when the system has a usage access settings screen; without one there
     * is nothing the user could grant.
     */
    public static boolean needsUsageCheck(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * True when usage access is held, or when there is no usage access to ask for.
     */
    public static boolean isUsageAccessGranted(Context context) {
        return !needsUsageCheck(context) || UsagePermissionHelper.hasPermission(context);
    }

    /**
     * Tells the user, over the usage access screen, to switch access on for this app.
     */
    public static void showUsageGuide(Context context) {
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        Toast.makeText(context.getApplicationContext(),
                context.getString(R.string.lock_usage_guide, appName), Toast.LENGTH_LONG).show();
    }
}
