package core;

import android.annotation.TargetApi;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user-installed apps and measures their sizes.
 */
public class AppScanner {

    /**
     * The apps the user installed (no system apps, not this app), without icons and sizes:
     * AppDetailsLoader and the size queries fill those in.
     */
    public static List<AppItem> loadInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppItem> apps = new ArrayList<>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo info = packageInfo.applicationInfo;
            if (info == null || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || context.getPackageName().equals(packageInfo.packageName)) {
                continue;
            }
            AppItem app = new AppItem();
            app.setPackageName(packageInfo.packageName);
            app.setVersionName(packageInfo.versionName);
            app.setAppName(String.valueOf(pm.getApplicationLabel(info)));
            app.setSourceDir(info.sourceDir);
            app.setInstallTime(packageInfo.firstInstallTime);
            apps.add(app);
        }
        return apps;
    }

    /**
     * Measures a package on the calling thread and always answers through the callback. On
     * Android O and later this is querySizeV26; before it, codeSize is the size of the package's
     * APK files and dataSize that of its folder in shared storage (Android/data), as far as it
     * can be read. A package that is not installed answers 0, 0.
     */
    public static void querySize(String packageName, SizeCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            querySizeV26(packageName, callback);
            return;
        }
        queryFileSizes(packageName, callback);
    }

    /**
     * Asks StorageStatsManager, which needs usage access; without it the file sizes of querySize
     * are answered instead.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void querySizeV26(String packageName, SizeCallback callback) {
        Context context = AppManagerLib.context;
        if (packageName != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                StorageStatsManager manager =
                        (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = manager.queryStatsForPackage(info.storageUuid, packageName,
                        Process.myUserHandle());
                callback.onSizeResult(stats.getAppBytes(), stats.getDataBytes());
                return;
            } catch (Exception e) {
                // not installed, or no usage access
            }
        }
        queryFileSizes(packageName, callback);
    }

    private static void queryFileSizes(String packageName, SizeCallback callback) {
        long codeSize = 0;
        long dataSize = 0;
        if (packageName != null) {
            try {
                ApplicationInfo info = AppManagerLib.context.getPackageManager()
                        .getApplicationInfo(packageName, 0);
                codeSize = fileSize(new File(info.sourceDir));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && info.splitSourceDirs != null) {
                    for (String split : info.splitSourceDirs) {
                        codeSize += fileSize(new File(split));
                    }
                }
                dataSize = fileSize(new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: nothing to measure
            }
        }
        callback.onSizeResult(codeSize, dataSize);
    }

    /**
     * Size of a file, or of all files below a folder; what cannot be read counts as 0.
     */
    private static long fileSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += fileSize(child);
            }
        }
        return size;
    }
}
