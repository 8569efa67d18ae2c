/*
 * shouldPreload throttles the permission tip. It reads the tip interval from AppConfig and the
 * last show time from LockSettings. When the interval has passed it returns true and saves the
 * current time.
 */
package crypto;

import android.content.Context;

import com.dorbevia.applock.view.LockerHeadAd;

/**
 * Decides when the permission tip may be shown again.
 */
public class PreloadManager {
    final String preloadAction = "com.locker.sps.PRELOAD_TIME";
    private final String tag = "AdManager";

    private static PreloadManager instance = null;
    private boolean adLoaded = false;

    private LockerHeadAd headAd = null;


    public PreloadManager() {
    }

    public static PreloadManager getInstance() {

        if (instance == null) {
            instance = new PreloadManager();
            instance.init();
        }
        return instance;
    }

    private void init() {

    }



    public void handleAction(String action) {

    }

    public boolean shouldPreload(Context context) {
        LockSettings pref = LockSettings.getInstance();

        AppConfig.PermissionTip tip = AppConfigManager.getConfig(context).permissionTip;

        boolean refresh = false;

        // With no permission tip in the config, returns false and leaves the saved time untouched.
        if (tip == null){
            return false;
        }

        // check the time to show locker
        long timeInterval = tip.getTimeInterval();

        // Example: an interval of 3,600,000 and a last show 2 h ago give 7,200,000 ≥ 3,600,000, so
        // the result is true and the time is reset. A second call right after that returns false.
        if(pref.getSystemPermissionLastShow() == 0 || System.currentTimeMillis() - pref.getSystemPermissionLastShow() >= timeInterval){
            refresh = true;

            pref.setSystemPermissionLastShow(System.currentTimeMillis());
        }

        return refresh;
    }

}
