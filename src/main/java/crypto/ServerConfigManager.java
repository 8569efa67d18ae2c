package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Gives the event server's address from the setting {@link #KEY_SERVER_URL} in the app's default
 * preferences (for example "http://127.0.0.1:8790"). Without that setting there is no server
 * config and events stay stored.
 */
public class ServerConfigManager {
    public static final String KEY_SERVER_URL = "event_server_url";

    private static ServerConfigManager instance;
    private final SharedPreferences prefs;

    private ServerConfigManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized ServerConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServerConfigManager(context);
        }
        return instance;
    }

    /** The current server config, or null when no server is set. */
    public ServerConfig getConfig() {
        String url = prefs.getString(KEY_SERVER_URL, null);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new ServerConfig(url);
    }
}
