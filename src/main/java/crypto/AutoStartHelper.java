package crypto;

import android.content.Context;
import android.content.Intent;

/**
 * Asks the user, once, to allow auto start on phones whose system has an auto-start manager (so
 * the app lock service comes back after a reboot). It asks only when the home was reached by
 * coming back from a finished task ("back"), and never again after the user agreed.
 */
public class AutoStartHelper {
    private static final String KEY_CONFIRMED = "auto_start_confirmed";
    /** Actions of the system auto-start managers known to open a settings screen. */
    private static final String[] AUTO_START_ACTIONS = {
            "miui.intent.action.OP_AUTO_START",
            "huawei.intent.action.HSM_BOOTAPP_MANAGER"
    };

    private final boolean back;
    private final Callback callback;
    private boolean asked;

    public AutoStartHelper(boolean back, Callback callback) {
        this.back = back;
        this.callback = callback;
    }

    /** Called on every resume of the home; asks at most once per home screen. */
    public void checkAutoStart() {
        if (!back || asked || Prefs.getBoolean(KEY_CONFIRMED, false)) {
            return;
        }
        Context context = AppGlobals.getContext();
        for (String action : AUTO_START_ACTIONS) {
            if (new Intent(action).resolveActivity(context.getPackageManager()) != null) {
                asked = true;
                callback.showAutoStartDialog(action);
                return;
            }
        }
    }

    public void onAutoStartConfirmed() {
        Prefs.putBoolean(KEY_CONFIRMED, true);
    }

    public interface Callback {
        /** Shows the prompt; agreeing opens the screen of this action. */
        void showAutoStartDialog(String action);
    }
}
