package crypto;

import android.app.Activity;
import android.widget.Toast;

import com.dorbevia.app.R;

/**
 * The side menu's update check: offers the newer release, or says this one is the latest.
 */
public class UpdateChecker {

    public static void check(Activity activity) {
        if (UpdateManager.getInstance().hasUpdate()) {
            new UpdateDialog(activity).show();
        } else {
            Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_SHORT).show();
        }
    }
}
