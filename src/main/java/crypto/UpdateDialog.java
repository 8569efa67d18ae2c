/*
 * An alert offering the newer release. Only the positive button acts, passing the activity on to
 * UpdateManager.startUpdate, while Cancel just closes the dialog.
 */
package crypto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorbevia.app.R;

/**
 * Offers the newer release; "Update" opens the store page through UpdateManager.
 */
public class UpdateDialog extends AlertDialog {

    /**
     * The click listener keeps the activity, so startUpdate can launch the store page from it when
     * the button is tapped.
     */
    public UpdateDialog(final Activity activity) {
        super(activity);
        setTitle(R.string.update_title);
        setMessage(activity.getString(R.string.update_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.update_now),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateManager.getInstance().startUpdate(activity);
                    }
                });
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
    }
}
