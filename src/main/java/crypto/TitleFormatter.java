package crypto;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Turns a locked app's category title into the short key sent with the unlock event.
 */
public class TitleFormatter {

    /**
     * Trimmed, lower case, each run of other characters than a-z and 0-9 made one "_"
     * ("Social Network" gives "social_network"); an empty title gives "none".
     */
    public static String format(String title) {
        if (title == null || TextUtils.isEmpty(title.trim())) {
            return "none";
        }
        return title.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_");
    }
}
