/*
 * Builds a two-button confirmation dialog whose whole behaviour is handed to the caller's
 * Listener: the positive button calls onConfirm and the negative button calls onCancel. The dialog
 * keeps no state of its own.
 */
package crypto;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Asked when the user leaves the app lock before protecting any app: confirm stays to protect,
 * cancel leaves.
 */
public class ExitDialog extends AlertDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The listener is called with no null check, so it must not be null. Show the dialog only
     * after construction, because the title, message and buttons are all set here.
     */
    public ExitDialog(Context context, final Listener listener) {
        super(context);
        setTitle(R.string.lock_exit_title);
        setMessage(context.getString(R.string.lock_exit_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.lock_exit_protect), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onConfirm();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.lock_exit_leave), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
    }
}
