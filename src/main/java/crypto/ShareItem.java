/*
 * Item that carries one PhotoInfo for a ShareCard, plus the listener for its taps. The no-argument
 * constructor leaves the photo null.
 */
package crypto;

import android.view.View;

public class ShareItem extends Item {
    private PhotoInfo share;

    @Override
    public ItemType getType() {
        return ItemType.SHARE_SNOOPER;
    }

    public ShareItem() {
    }

    public ShareItem(PhotoInfo share, View.OnClickListener listener) {
        this.share = share;
        setListener(listener);
    }

    public PhotoInfo getShare() {
        return this.share;
    }
}
