/*
 * Item for a SnooperListCard that holds the photos it lists and the listener for its button.
 */
package crypto;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SnooperListItem extends Item {
    public List<PhotoInfo> snoopers = new ArrayList();

    public List<PhotoInfo> getSnoopers() {
        return this.snoopers;
    }

    public SnooperListItem() {
    }

    public SnooperListItem(List<PhotoInfo> snoopers, View.OnClickListener listener) {
        // The given list is kept by reference. null is tolerated, because the adapter counts it as
        // empty.
        this.snoopers = snoopers;
        setListener(listener);
    }

    @Override
    public ItemType getType() {
        return ItemType.SNOOPER_LIST;
    }
}
