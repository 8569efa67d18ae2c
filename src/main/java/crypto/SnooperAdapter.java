/*
 * RecyclerView adapter that turns each Item into a BaseCard subclass chosen by the item's type and
 * hosts that card's view. It keeps its own copy of the item list. It builds a card per position in
 * onCreateViewHolder and calls that card's bind in onBindViewHolder.
 */
package crypto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SnooperAdapter extends RecyclerView.Adapter {
    private Context context;
    private final String tag = "SnooperAdapter";
    private LayoutInflater inflater;
    List<Item> items = new ArrayList();

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public BaseCard card;
        public Item item;

        public CardViewHolder(View v, BaseCard card, Item item) {
            super(v);
            this.card = card;
            this.item = item;
        }
    }

    public SnooperAdapter(Context context, List<Item> items) {
        this.context = context;
        // A null list leaves the adapter empty. Otherwise the entries are copied into a new list,
        // so later changes to the caller's list are not seen.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    // The view type is the item position, so every item gets its own card
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        this.inflater = LayoutInflater.from(this.context);
        BaseCard card = null;
        // The second parameter is the view type, which getItemViewType makes equal to the
        // position, so it indexes the item list directly. With 3 items, the view types are 0, 1
        // and 2.
        Item item = this.items.get(position);
        switch (item.getType()) {
            case CHANGE_SET:
                card = new ChangeSetCard(this.context, (ChangeSetItem) item);
                break;
            case FIVE_START:
                card = new FiveStarCard(this.context, (FiveStarItem) item);
                break;
            case SHARE_SNOOPER:
                card = new ShareCard(this.context, (ShareItem) item);
                break;
            case SNOOPER_LIST:
                card = new SnooperListCard(this.context, (SnooperListItem) item);
                break;
        }
        return new CardViewHolder(card.getView(viewGroup), card, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are never recycled, so each card keeps the view it inflated, and later binds run
        // on that same card.
        holder.setIsRecyclable(false);
        ((CardViewHolder) holder).card.bind();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
