package crypto;

/**
 * The App's overall configuration options.
 *
 */
public class AppConfig implements Versioned {
    @JsonField(value="date")
    private String date = "";

    @JsonField(value="version")
    public long version = 0;

    @JsonField(value="locker_show_delay")
    public long lockerShowDelay = 1000;

    /**
     * Stays null when the config has no permissionTip; PreloadManager then never shows it.
     */
    @JsonField(value="permissionTip")
    public PermissionTip permissionTip;

    public class PermissionTip {
        @JsonField(value="timeInterval")
        private long timeInterval;
        public long getTimeInterval() {
            return timeInterval;
        }
    }

    @Override
    public boolean isEnabled() {
        // Always enabled; no config field can turn this off.
        return true;
    }

    @Override
    public long getVersion() {
        return version;
    }
}
