package crypto;

import com.dorbevia.app.R;

/**
 * The home screen's features; each tile shows the title of its type (the side menu's titles).
 */
public enum FeatureType {
    JUNK(R.string.menu_junk_cleaner),
    PHONE_BOOST(R.string.menu_phone_boost),
    CPU(R.string.menu_cpu_cooler),
    BATTERY(R.string.menu_battery_saver);

    public final int titleRes;

    FeatureType(int titleRes) {
        this.titleRes = titleRes;
    }
}
