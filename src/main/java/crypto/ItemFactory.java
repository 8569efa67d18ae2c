/*
 * Static helpers that build the share, five-star and snooper-list items, each bound to the given
 * click listener. They only wrap the constructors.
 */
package crypto;

import android.view.View;

import java.util.List;

public class ItemFactory {
    public static ShareItem createShareItem(PhotoInfo share, View.OnClickListener listener) {
        return new ShareItem(share, listener);
    }

    public static FiveStarItem createFiveStarItem(View.OnClickListener listener) {
        return new FiveStarItem(listener);
    }

    public static SnooperListItem createSnooperListItem(List<PhotoInfo> snoopers, View.OnClickListener listener) {
        return new SnooperListItem(snoopers, listener);
    }
}
