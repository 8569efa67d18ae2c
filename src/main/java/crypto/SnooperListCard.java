/*
 * Card that embeds a vertical RecyclerView of snooper photos driven by a SnooperListAdapter. It
 * also has a button whose taps go to the item's listener.
 */
package crypto;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SnooperListCard extends BaseCard<SnooperListItem> {
    /**
     * Adds a fixed gap below every row. Only the bottom offset is set.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int space) {
            this.spacing = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The spacing is in raw pixels, so 10 means ten device pixels whatever the screen
            // density.
            outRect.bottom = this.spacing;
        }
    }

    private SnooperListAdapter adapter = null;

    public SnooperListCard(Context context, SnooperListItem data) {
        super(context, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void prepare() {
    }

    @Override
    public void bind() {
        // Each bind installs a fresh layout manager and a new adapter over the item's list, so the
        // list is read at the time bind runs.
        RecyclerView list = this.view.findViewById(R.id.item_more_rcl);
        list.setLayoutManager(new LinearLayoutManager(this.context));
        list.addItemDecoration(new SpacingDecoration(10));
        this.adapter = new SnooperListAdapter(this.context, this.data.getSnoopers());
        list.setAdapter(this.adapter);
    }

    @Override
    protected void createView(ViewGroup viewGroup) {
        this.view = this.inflater.inflate(R.layout.item_card_more_snooper, viewGroup, false);
        this.view.findViewById(R.id.item_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnooperListCard.this.data.getListener().onClick(v);
            }
        });
    }
}
