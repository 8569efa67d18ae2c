package crypto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorbevia.app.m.s.SActivity;

/**
 * Brings the user back to a page after the home was relaunched (a language change relaunches it
 * from the settings page). The page marks itself pending before the relaunch; the new home opens
 * it.
 */
public class PageHelper {
    public static final int SETTINGS = 0;

    private static final String KEY_PENDING = "pending_page";
    /** The pages by number. */
    private static final Class<?>[] PAGES = {SActivity.class};

    public static void setPending(int page) {
        Prefs.putInt(KEY_PENDING, page);
    }

    /** Opens the page, with the extras, only when it is the pending one; then it is no longer. */
    public static void open(Context context, int page, Bundle extras) {
        if (Prefs.getInt(KEY_PENDING, -1) != page) {
            return;
        }
        Prefs.putInt(KEY_PENDING, -1);
        Intent intent = new Intent(context, PAGES[page]);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
