/*
 * Holds the app-wide settings that Gson parses from JSON, with the field defaults used when a key
 * is absent. It always reports itself enabled and exposes its version number.
 */
package crypto;

import com.google.gson.annotations.SerializedName;

/**
 * The App's overall configuration options.
 *
 */
public class AppConfig implements Versioned {
    @SerializedName("date")
    private String date = "";

    @SerializedName("version")
    public long version = 0;

    @SerializedName("locker_show_delay")
    public long lockerShowDelay = 1000;

    @SerializedName("permissionTip")
    public PermissionTip permissionTip;

    /**
     * Inner holder for the permission tip's time interval, which PreloadManager reads.
     */
    public class PermissionTip {
        @SerializedName("timeInterval")
        private long timeInterval;
        public long getTimeInterval() {
            return timeInterval;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long getVersion() {
        return version;
    }
}
