/*
 * An alert with grant and cancel buttons. A tap on grant goes to the listener given through
 * setListener, and cancel only closes the dialog.
 */
package crypto;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Explains why the app lock needs usage access before the user is sent to grant it.
 */
public class UsagePermissionDialog extends AlertDialog {
    /**
     * The listener is read when grant is tapped, not when the dialog is built, so setListener may
     * be called at any time before the tap. If none is set, grant only closes the dialog.
     */
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public UsagePermissionDialog(Context context) {
        super(context);
        setTitle(R.string.lock_usage_dialog_title);
        setMessage(context.getString(R.string.lock_usage_dialog_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.lock_usage_dialog_grant), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
