/*
 * Both buttons call the same Callback and then close the dialog, so the caller gets a single
 * boolean answer.
 */
package crypto;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shown when the user turns off the last lock that is on: keep it (true) or turn it off (false).
 */
public class RecommendTipDialog extends AlertDialog {

    public interface Callback {
        void onResult(boolean keep);
    }

    /**
     * callback is used inside the listeners without a check, so it must not be null. Closing the
     * dialog with back or a tap outside presses neither button, and the callback is not called.
     */
    public RecommendTipDialog(Context context, final Callback callback) {
        super(context);
        setTitle(R.string.lock_recommend_tip_title);
        setMessage(context.getString(R.string.lock_recommend_tip_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.lock_recommend_tip_keep), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onResult(true);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.lock_recommend_tip_off), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onResult(false);
            }
        });
    }
}
