/*
 * Supplies rows of LockItem entries to an AdapterView. Each row is an AppRow showing the app's
 * icon, its label and a lock-state background. getView reuses the AppRow stored as the recycled
 * view's tag, so a row's child views are looked up only once. It then binds the item at that
 * position.
 */
package crypto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The first-run list of the app lock: each app with its icon, name and whether it is chosen to be
 * locked (LockItem.isLocked()).
 */
public class AppListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A null list counts as empty through getCount, so getItem is not reached.
     */
    private final List<LockItem> apps;

    public AppListAdapter(Context context, List<LockItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public LockItem getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView's holder when it has one, otherwise inflates a new row.
        AppRow row = AppRow.of(context, convertView, parent);
        row.bind(context, getItem(position));
        return row.view;
    }

    /**
     * One app row (R.layout.locker_list_item_app), shared with RecommendAdapter.
     */
    static class AppRow {
        final View view;
        final ImageView icon;
        final TextView name;
        final ImageView state;

        private AppRow(View view) {
            this.view = view;
            icon = view.findViewById(R.id.app_icon);
            name = view.findViewById(R.id.app_name);
            state = view.findViewById(R.id.app_lock_state);
            // The tag lets of() recover this holder from a recycled view.
            view.setTag(this);
        }

        static AppRow of(Context context, View convertView, ViewGroup parent) {
            // Views without an AppRow tag, including a null convertView, get a fresh inflated row.
            if (convertView != null && convertView.getTag() instanceof AppRow) {
                return (AppRow) convertView.getTag();
            }
            return new AppRow(LayoutInflater.from(context).inflate(R.layout.locker_list_item_app, parent, false));
        }

        /**
         * A placeholder stands in while the app's icon is not cached yet.
         */
        void bind(Context context, LockItem item) {
            Drawable drawable = item.getIcon(context);
            if (drawable != null) {
                icon.setImageDrawable(drawable);
            } else {
                icon.setImageResource(android.R.drawable.sym_def_app_icon);
            }
            name.setText(item.getLabel());
            // Set on every bind because recycled rows still carry the previous item's state.
            state.setBackgroundResource(item.isLocked() ? R.drawable.lock_state_true : R.drawable.lock_state_false);
        }
    }
}
