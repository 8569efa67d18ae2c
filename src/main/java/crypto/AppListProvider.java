package crypto;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What the lock engine asks about apps: the home screen apps (leaving to them locks nothing),
 * whether an app is locked now, and an app's icon and label.
 */
public class AppListProvider {
    private static Context appContext;
    private static List<String> launcherApps;

    /** Keeps the context and reads the home screen apps once. */
    public static synchronized void prepare(Context context) {
        appContext = context.getApplicationContext();
        if (launcherApps == null) {
            launcherApps = queryLauncherApps(appContext);
        }
    }

    /** Reads the home screen apps again (a home app may have been installed or removed). */
    public static synchronized void refresh(Context context) {
        appContext = context.getApplicationContext();
        launcherApps = queryLauncherApps(appContext);
    }

    /** Packages of every installed home screen app. */
    public static synchronized List<String> getLauncherApps(Context context) {
        prepare(context);
        return new ArrayList<String>(launcherApps);
    }

    /**
     * True when the app is locked and, under the screen-off relock mode, not unlocked since the
     * screen last went off.
     */
    public static boolean isLockedApp(String packageName) {
        LockManager manager = LockManager.getExistingInstance();
        if (manager == null || TextUtils.isEmpty(packageName) || !manager.isAppLocked(packageName)) {
            return false;
        }
        boolean keepsUnlocks = LockSettings.getInstance().getReLockMode() == LockSettings.ReLockMode.SCREEN_OFF.ordinal();
        return !(keepsUnlocks && manager.isTempUnlocked(packageName));
    }

    public static Drawable getIcon(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context().getPackageManager();
        return pm.getApplicationIcon(packageName);
    }

    public static String getLabel(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context().getPackageManager();
        return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
    }

    private static Context context() {
        return appContext != null ? appContext : LockConfig.getInstance().getContext();
    }

    private static List<String> queryLauncherApps(Context context) {
        List<String> packages = new ArrayList<String>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos != null) {
            for (ResolveInfo info : infos) {
                if (info.activityInfo != null && !packages.contains(info.activityInfo.packageName)) {
                    packages.add(info.activityInfo.packageName);
                }
            }
        }
        return packages;
    }
}
