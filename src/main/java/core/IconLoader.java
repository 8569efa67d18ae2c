package core;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * Loads app icons through the package manager and keeps the recent ones by package name.
 */
public class IconLoader {

    private static final IconLoader INSTANCE = new IconLoader();

    private final LruCache<String, Drawable> cache = new LruCache<>(256);

    public static IconLoader getInstance() {
        return INSTANCE;
    }

    public Drawable loadIcon(ApplicationInfo info) {
        Drawable icon = cache.get(info.packageName);
        if (icon == null) {
            icon = info.loadIcon(AppManagerLib.context.getPackageManager());
            cache.put(info.packageName, icon);
        }
        return icon;
    }
}
