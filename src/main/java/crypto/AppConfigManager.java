/*
 * Lazily builds one ConfigStore over applock_conf.json, seeded with a default AppConfig, and
 * serves its config. refresh downloads a new copy only when half a day has passed since the last
 * saved refresh time and the network is up. After that it records the current time in preferences.
 */
package crypto;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

/**
 * Manages the app specific configuration.
 */
public class AppConfigManager {

    private static ConfigStore<AppConfig> configStore;

    public static void init(Context context) {
        if (configStore == null) {
            Context defContext = context.getApplicationContext();
            configStore = new ConfigStore<AppConfig>(defContext, new AppConfig(), "applock_conf.json") {
                @Override
                public void onConfigUpdated(AppConfig newConfig, boolean updated) {
                }
            };
        }
    }

    public static AppConfig getConfig(Context context) {
        init(context);
        return configStore.getConfig();
    }

    public static void refresh(Context context) {
        init(context);
        if (shouldRefresh(context)) {
            configStore.downloadConfig();
            // The time is saved after downloadConfig returns, whatever the download did, so the
            // next download waits a full interval.
            saveConfigTime(context);
        }
    }

    public static void saveConfigTime(Context context){
        PrefUtils.putLong(context, "APPLOKER_CONFIG_INTERVAL", System.currentTimeMillis());
    }

    public static long getConfigTime(Context context){
        return PrefUtils.getLong(context, "APPLOKER_CONFIG_INTERVAL");
    }

    public static boolean shouldRefresh(Context context) {
        long time = System.currentTimeMillis();
        // Every 12 hour, refresh the config
        return (time -getConfigTime(context)) >= getRefreshInterval() && NetworkHelper.isNetworkAvailable(context);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private static long getRefreshInterval() {
        return AlarmManager.INTERVAL_HALF_DAY;
    }

}
