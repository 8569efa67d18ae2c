/*
 * Base for a list entry. getType decides which card SnooperAdapter builds, and the listener is
 * what that card invokes on a tap.
 */
package crypto;

import android.view.View;

public abstract class Item {
    View.OnClickListener listener;
    private boolean enabled = true;

    public enum ItemType {
        SHARE_SNOOPER,
        SNOOPER_LIST,
        FIVE_START,
        CHANGE_SET,
        AD
    }

    public abstract ItemType getType();

    public View.OnClickListener getListener() {
        return this.listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
