package crypto;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * A task of the analytics SDK: keeps its data locally and uploads it to the event server.
 */
public abstract class BaseTask {
    protected Context context;

    /** The server address for the given action, or null when there is no server config. */
    protected abstract String buildUrl(String action);

    /** Uploads everything stored. */
    public abstract void syncAll();

    /** Stores the data of one action until the next sync. */
    public abstract void saveActionData(String action, String data);

    /** Posts data (json) to the action's address; true when the server took it. */
    protected boolean upload(String action, byte[] data) {
        String url = buildUrl(action);
        if (url == null) {
            return false;
        }
        return NetworkHelper.postRequest(context, url, null, new String(data, StandardCharsets.UTF_8), false) != null;
    }
}
