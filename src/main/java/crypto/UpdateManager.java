package crypto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.pm.PackageInfoCompat;

/**
 * Knows whether a newer release exists (the home config's latest version above the installed
 * one), paces the home's update dialog to once a day, and opens the app's store page.
 */
public class UpdateManager {
    private static final String KEY_DIALOG_TIME = "update_dialog_time";
    private static final long DIALOG_INTERVAL = 24 * 60 * 60 * 1000L;

    private static UpdateManager instance;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public boolean hasUpdate() {
        Context context = AppGlobals.getContext();
        try {
            long installed = PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
            return ConfigManager.getConfig().getConsts().getLatestVersion() > installed;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean shouldShowUpdateDialog() {
        long sinceShown = System.currentTimeMillis() - Prefs.getLong(KEY_DIALOG_TIME, 0L);
        return hasUpdate() && sinceShown >= DIALOG_INTERVAL;
    }

    public void onUpdateDialogShown() {
        Prefs.putLong(KEY_DIALOG_TIME, System.currentTimeMillis());
    }

    /** Opens the app's page in the store app, or in the browser when no store app is there. */
    public void startUpdate(Context context) {
        String pkg = context.getPackageName();
        try {
            context.startActivity(storeIntent("market://details?id=" + pkg));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(
                        storeIntent("https://play.google.com/store/apps/details?id=" + pkg));
            } catch (ActivityNotFoundException ignored) {
                DebugLog.log("UpdateManager", "no store or browser for", pkg);
            }
        }
    }

    private static Intent storeIntent(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
