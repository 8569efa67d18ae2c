package core;

import android.app.Activity;

/**
 * Activity helpers of the app manager screens.
 */
public class ActivityHelper {

    /**
     * Call right after activity.finish(): the screen leaves with a fade instead of the default
     * transition.
     */
    public static void onFinish(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
