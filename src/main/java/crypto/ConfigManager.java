package crypto;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * The home screen's config: whether the app lock entry shows, and how long a junk clean counts.
 * Loaded from "home_conf.json" (files, then assets, else the defaults below). The config server
 * serves the lock part's config only; its changes are announced with a {@link ConfigEvent}.
 */
public class ConfigManager {
    private static ConfigStore<HomeConfig> store;

    public static synchronized void init(Context context) {
        if (store == null) {
            store = new ConfigStore<HomeConfig>(context, new HomeConfig(), "home_conf.json") {
                @Override
                public void onConfigUpdated(HomeConfig config, boolean updatedFromDownload) {
                    // only read from the file or the assets: nothing to announce
                }
            };
        }
    }

    public static HomeConfig getConfig() {
        return store.getConfig();
    }

    /** Tells the subscribers (the home screen) that a config changed. */
    public static void notifyChanged(int code) {
        EventHub.getInstance().post(new ConfigEvent(code));
    }

    /**
     * Posted through EventHub when a config changed; code says which one.
     */
    public static class ConfigEvent {
        public static final int LOCK_CONFIG = 2;

        public final int code;

        public ConfigEvent(int code) {
            this.code = code;
        }
    }

    public static class HomeConfig implements Versioned {
        @SerializedName("version")
        private long version = 0;
        @SerializedName("consts")
        private Consts consts = new Consts();
        @SerializedName("interval")
        private Interval interval = new Interval();

        public Consts getConsts() {
            return consts;
        }

        public Interval getInterval() {
            return interval;
        }

        @Override
        public boolean isEnabled() {
            return consts != null && interval != null;
        }

        @Override
        public long getVersion() {
            return version;
        }
    }

    public static class Consts {
        @SerializedName("show_app_lock")
        private boolean showAppLock = true;
        /** Version code of the newest release; UpdateManager offers it when above the installed. */
        @SerializedName("latest_version")
        private int latestVersion = 0;

        public boolean isShowAppLock() {
            return showAppLock;
        }

        public int getLatestVersion() {
            return latestVersion;
        }
    }

    public static class Interval {
        @SerializedName("junk_clean")
        private JunkClean junkClean = new JunkClean();

        public JunkClean getJunkClean() {
            return junkClean;
        }
    }

    public static class JunkClean {
        /** How long after a clean the home shows "cleaned", in ms. */
        @SerializedName("junk_clean_interval")
        private long junkCleanInterval = 60 * 60 * 1000L;

        public long getJunkCleanInterval() {
            return junkCleanInterval;
        }
    }
}
