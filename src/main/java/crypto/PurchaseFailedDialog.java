/*
 * An alert with a fixed title, a message and one OK button. The null listener means OK only
 * dismisses it, and nothing is reported back to the caller.
 */
package crypto;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Tells the user the VIP purchase did not go through.
 */
public class PurchaseFailedDialog extends AlertDialog {

    public PurchaseFailedDialog(Context context) {
        super(context);
        setTitle(R.string.vip_purchase_failed_title);
        setMessage(context.getString(R.string.vip_purchase_failed_message));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
    }
}
