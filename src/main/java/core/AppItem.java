package core;

import android.graphics.drawable.Drawable;

/**
 * One installed app of the app manager list, or the single placeholder slot kept in it.
 * Sizes are -1 until AppScanner has measured them.
 */
public class AppItem {

    private String packageName;
    private String appName;
    private String versionName;
    private String sourceDir;
    private Drawable icon;
    private long installTime;
    private long codeSize = -1;
    private long dataSize = -1;
    private boolean placeholder;

    /**
     * An item that only holds a place in the list; it has no package.
     */
    public static AppItem createPlaceholder() {
        AppItem item = new AppItem();
        item.placeholder = true;
        return item;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setCodeSize(long codeSize) {
        this.codeSize = codeSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    /**
     * True once both sizes have been set.
     */
    public boolean isSizeLoaded() {
        return codeSize >= 0 && dataSize >= 0;
    }

    /**
     * Code plus data size; a size not yet measured counts as 0.
     */
    public long getTotalSize() {
        return Math.max(codeSize, 0) + Math.max(dataSize, 0);
    }
}
