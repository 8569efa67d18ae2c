/*
 * Item tagged FIVE_START whose optional listener handles taps on its card.
 */
package crypto;

import android.view.View;

public class FiveStarItem extends Item {
    public FiveStarItem() {
    }

    public FiveStarItem(View.OnClickListener listener) {
        setListener(listener);
    }

    @Override
    public ItemType getType() {
        return ItemType.FIVE_START;
    }
}
