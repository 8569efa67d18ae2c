/*
 * Builds the side menu as SideMenuItem rows, each with a type, an icon and a label resource.
 * refresh assigns a new list to each of the four fields instead of clearing the old ones, so a
 * list a caller fetched before the call keeps its old rows. All four lists stay empty until
 * refresh first runs.
 */
package crypto;

import java.util.ArrayList;
import java.util.List;

/**
 * The side menu's four lists. refresh() rebuilds them from the config, the VIP state and the
 * stored tag flags.
 */
public class MenuModel {
    /**
     * Holds the App Lock row or nothing, depending on the config at the last refresh.
     */
    private List<SideMenuItem> listItems = new ArrayList<SideMenuItem>();
    /**
     * Nine tool rows, kept in the order they are added.
     */
    private List<SideMenuItem> toolItems = new ArrayList<SideMenuItem>();
    private List<SideMenuItem> bottomItems = new ArrayList<SideMenuItem>();
    private List<SideMenuItem> extraItems = new ArrayList<SideMenuItem>();

    /**
     * Reads the config, the VIP state and stored flags on each call, so changes to any of them
     * show only after calling it again.
     */
    public void refresh() {
        listItems = new ArrayList<SideMenuItem>();
        // App Lock has its own top card, shown only while the config allows it.
        if (ConfigManager.getConfig().getConsts().isShowAppLock()) {
            listItems.add(new SideMenuItem(SideMenuItem.Type.APP_LOCK, R.drawable.menu_ic_app_lock, R.string.menu_app_lock));
        }

        toolItems = new ArrayList<SideMenuItem>();
        toolItems.add(new SideMenuItem(SideMenuItem.Type.JUNK_CLEANER, R.drawable.menu_ic_junk_cleaner, R.string.menu_junk_cleaner));
        toolItems.add(new SideMenuItem(SideMenuItem.Type.PHONE_BOOST, R.drawable.menu_ic_phone_boost, R.string.menu_phone_boost));
        toolItems.add(new SideMenuItem(SideMenuItem.Type.CPU_COOLER, R.drawable.menu_ic_cpu_cooler, R.string.menu_cpu_cooler));
        toolItems.add(new SideMenuItem(SideMenuItem.Type.BATTERY_SAVER, R.drawable.menu_ic_battery_saver, R.string.menu_battery_saver));
        toolItems.add(new SideMenuItem(SideMenuItem.Type.PHOTO_CLEANER, R.drawable.menu_ic_photo_cleaner, R.string.menu_photo_cleaner));
        // The big file row's red tag follows the stored flag, which defaults to false, so it shows
        // no tag until true has been stored.
        SideMenuItem bigFile = new SideMenuItem(SideMenuItem.Type.BIG_FILE, R.drawable.menu_ic_big_file, R.string.menu_big_file);
        bigFile.showBigFileTag = Prefs.getBoolean("is_trigger_big_file_red", false);
        toolItems.add(bigFile);
        toolItems.add(new SideMenuItem(SideMenuItem.Type.APP_MANAGER, R.drawable.menu_ic_app_manager, R.string.menu_app_manager));
        toolItems.add(new SideMenuItem(SideMenuItem.Type.NETWORK, R.drawable.menu_ic_network, R.string.menu_network));
        SideMenuItem scheduled = new SideMenuItem(SideMenuItem.Type.SCHEDULED_BOOST, R.drawable.menu_ic_scheduled_boost, R.string.menu_scheduled_boost);
        // Scheduled boost is a VIP feature: the tag marks it for those who are not VIP yet.
        scheduled.showScheduledBoostTag = !VipManager.getInstance().isVip();
        toolItems.add(scheduled);

        // Four rows: VIP, settings, feedback and update.
        bottomItems = new ArrayList<SideMenuItem>();
        SideMenuItem vip = new SideMenuItem(SideMenuItem.Type.VIP, R.drawable.menu_ic_vip, R.string.menu_vip);
        // Shown until the VIP row is first tapped, which stores false.
        vip.showVipTag = Prefs.getBoolean("is_vip_show", true);
        bottomItems.add(vip);
        bottomItems.add(new SideMenuItem(SideMenuItem.Type.SETTING, R.drawable.menu_ic_setting, R.string.menu_setting));
        bottomItems.add(new SideMenuItem(SideMenuItem.Type.FEEDBACK, R.drawable.menu_ic_feedback, R.string.menu_feedback));
        bottomItems.add(new SideMenuItem(SideMenuItem.Type.UPDATE, R.drawable.menu_ic_update, R.string.menu_update));

        // Holds only the like row.
        extraItems = new ArrayList<SideMenuItem>();
        extraItems.add(new SideMenuItem(SideMenuItem.Type.LIKE, R.drawable.menu_ic_like, R.string.menu_like));
    }

    /**
     * Returns the field itself, not a copy, so a later refresh replaces it instead of changing it.
     */
    public List<SideMenuItem> getListItems() {
        return listItems;
    }

    public List<SideMenuItem> getToolItems() {
        return toolItems;
    }

    public List<SideMenuItem> getBottomItems() {
        return bottomItems;
    }

    public List<SideMenuItem> getExtraItems() {
        return extraItems;
    }
}
