package crypto;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * App icons kept in memory, keyed by package name.
 */
public class IconCache {
    private static final IconCache instance = new IconCache();

    /**
     * Synchronized HashMap, so a null icon can be stored as well.
     */
    private final Map<String, Drawable> icons = Collections.synchronizedMap(new HashMap<String, Drawable>());

    public static IconCache getInstance() {
        return instance;
    }

    public Map<String, Drawable> getIcons() {
        return icons;
    }
}
