package com.brivetix.app;

import android.app.Application;

import com.dorbevia.app.R;
import com.dorbevia.applock.activity.AppLockerActivity;

import core.AppManagerLib;
import crypto.AdProtection;
import crypto.AppGlobals;
import crypto.ConfigListener;
import crypto.ConfigManager;
import crypto.DebugLog;
import crypto.LocaleHelper;
import crypto.LockConfig;
import crypto.LockItem;
import crypto.Prefs;

/**
 * The Application: sets up the app-wide values and preferences, the app lock part (its service
 * and config), the app manager, the ads' failure records and the home config, in that order.
 * Analytics needs no setup: it reaches the app through AppGlobals.
 */
public class MyApp extends Application {
    /**
     * Setting (default preferences) holding the config server's address, with a query string,
     * e.g. "http://127.0.0.1:8791/config?a=config". Without it no config is downloaded (the lock
     * part's tries fail) and the stored or default configs stay.
     */
    public static final String KEY_CONFIG_URL = "config_server_url";

    private static final String KEY_FIRST_START_DONE = "first_start_done";

    /** When the app's first run started; 0 on every later run. */
    private static long startTime;

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.init(this);
        LocaleHelper.applyLocale(this);
        if (!Prefs.getBoolean(KEY_FIRST_START_DONE, false)) {
            Prefs.putBoolean(KEY_FIRST_START_DONE, true);
            startTime = System.currentTimeMillis();
        }
        LockConfig.getInstance().init(this, getPackageName(), R.mipmap.a4, R.string.app_name,
                R.mipmap.a4, getString(R.string.app_name), AppLockerActivity.class,
                Prefs.getString(KEY_CONFIG_URL), lockListener);
        AppManagerLib.init(this);
        // The ads' failure records; records of ad keys no longer in the ad config are dropped.
        AdProtection.getInstance().init(this);
        AdProtection.getInstance().removeUnusedKeys();
        // The home config: the saved file, else the asset, else the defaults.
        ConfigManager.init(this);
    }

    /**
     * The first run's start time, for the home's "FirstStayTime"; 0 when this run is not the
     * first.
     */
    public static long getStartTime() {
        return startTime;
    }

    private final ConfigListener lockListener = new ConfigListener() {
        @Override
        public void onPackageChange(String packageName) {
            DebugLog.log("MyApp", "foreground package changed to", packageName);
        }

        @Override
        public void onForeground(LockItem item) {
            DebugLog.log("MyApp", "app with a lock entry in the foreground:", item.getLabel());
        }

        @Override
        public void onConfigChanged() {
            ConfigManager.notifyChanged(ConfigManager.ConfigEvent.LOCK_CONFIG);
        }
    };
}
