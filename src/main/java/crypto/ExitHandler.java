package crypto;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Leaving the app from the home: every other screen of the app still open in the task closes with
 * it.
 */
public class ExitHandler {

    public static void handleExit(Activity activity) {
        ActivityCompat.finishAffinity(activity);
        DebugLog.log("ExitHandler", "exit from", activity.getClass().getSimpleName());
    }
}
