package crypto;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Install facts of this app.
 */
public class InstallInfo {
    private final Context context;

    private InstallInfo(Context context) {
        this.context = context;
    }

    public static InstallInfo from(Context context) {
        return new InstallInfo(context);
    }

    /** When the app was first installed, in ms since the epoch; 0 if the package cannot be read. */
    public long getInstallTime() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
