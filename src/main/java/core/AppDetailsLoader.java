package core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills in the details AppScanner leaves out of its fast scan: the app icons. Runs off the main
 * thread.
 */
public class AppDetailsLoader {

    public static void loadDetails(List<AppItem> apps) {
        // A copy, because the UI thread may change the list meanwhile.
        for (AppItem app : new ArrayList<>(apps)) {
            loadDetails(app);
        }
    }

    public static void loadDetails(AppItem app) {
        if (app == null || app.isPlaceholder() || app.getIcon() != null) {
            return;
        }
        try {
            ApplicationInfo info = AppManagerLib.context.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), 0);
            app.setIcon(IconLoader.getInstance().loadIcon(info));
        } catch (PackageManager.NameNotFoundException e) {
            // removed meanwhile: removePackage takes it off the list
        }
    }
}
