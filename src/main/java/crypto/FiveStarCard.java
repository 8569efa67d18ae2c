/*
 * Card for a FiveStarItem that inflates the star layout and forwards taps on the whole card to the
 * item's listener.
 */
package crypto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class FiveStarCard extends BaseCard<FiveStarItem> {
    public FiveStarCard(Context context, FiveStarItem data) {
        // The base constructor receives null data and the item is assigned right after. data is
        // therefore set before any view is built.
        super(context, null);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void prepare() {
    }

    @Override
    protected void createView(ViewGroup viewGroup) {
        this.view = this.inflater.inflate(R.layout.item_card_star, viewGroup, false);
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FiveStarCard.this.data.getListener().onClick(v);
            }
        });
    }
}
