/*
 * Card for a ChangeSetItem that inflates one layout and forwards taps on the whole card to the
 * item's listener.
 */
package crypto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ChangeSetCard extends BaseCard<ChangeSetItem> {
    public ChangeSetCard(Context context, ChangeSetItem data) {
        super(context, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void prepare() {
    }

    @Override
    protected void createView(ViewGroup viewGroup) {
        // The item must carry a listener by the time of a tap, because onClick calls it without a
        // null check.
        this.view = this.inflater.inflate(R.layout.item_card_change, viewGroup, false);
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeSetCard.this.data.getListener().onClick(v);
            }
        });
    }

    @Override
    public void bind() {
        super.bind();
    }
}
