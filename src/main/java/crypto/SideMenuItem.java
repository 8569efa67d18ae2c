package crypto;

/**
 * One row of the side menu: what it opens, its icon and title, and the tags it may show.
 */
public class SideMenuItem {

    /** What a row opens; NavigationFragment switches on it. */
    public enum Type {
        APP_LOCK, JUNK_CLEANER, PHOTO_CLEANER, APP_MANAGER, PHONE_BOOST, BIG_FILE, SCHEDULED_BOOST,
        CPU_COOLER, BATTERY_SAVER, NETWORK, SETTING, VIP, FEEDBACK, LIKE, UPDATE
    }

    public final Type type;
    public final int iconRes;
    public final int titleRes;
    public boolean showBigFileTag;
    public boolean showScheduledBoostTag;
    public boolean showVipTag;

    public SideMenuItem(Type type, int iconRes, int titleRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
