/*
 * Backs an ExpandableListView. Each ItemGroup becomes a header showing its title and child count,
 * and each LockItem becomes a row bound through AppListAdapter.AppRow. On a tap, a row checks
 * whether the app is installed and reads its lock flag, then passes the choice to
 * OnLockChangeListener. The adapter never changes lock state itself. setGroups only swaps the
 * list, and the view redraws once notifyDataSetChanged is called.
 */
package crypto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The app lock home's list: groups of apps (locked, suggested, installed), where tapping an app
 * locks or unlocks it through the listener.
 */
public class RecommendAdapter extends BaseExpandableListAdapter {
    /**
     * May be null, which getGroupCount treats as no groups; the other accessors index into it
     * directly.
     */
    private List<ItemGroup> groups;
    private final Context context;
    private final OnLockChangeListener listener;

    public interface OnLockChangeListener {
        /**
         * An app in the list is no longer installed, so the lists are out of date.
         */
        void onRefreshNeeded();

        void onLock(LockItem app);

        void onUnlock(LockItem app);
    }

    public RecommendAdapter(List<ItemGroup> groups, Context context, OnLockChangeListener listener) {
        this.groups = groups;
        this.context = context;
        this.listener = listener;
    }

    public void setGroups(List<ItemGroup> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<LockItem> items = groups.get(groupPosition).getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public ItemGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public LockItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false: after setGroups, the
        // same id can name another item.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled header when the list offers one. Otherwise it inflates the layout
        // without attaching it, because the list attaches it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.locker_list_item_group, parent, false);
        ItemGroup group = getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.group_title)).setText(group.getTitle() + " (" + getChildrenCount(groupPosition) + ")");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AppListAdapter.AppRow row = AppListAdapter.AppRow.of(context, convertView, parent);
        final LockItem app = getChild(groupPosition, childPosition);
        row.bind(context, app);
        // A new listener is set on every bind and replaces the one a recycled row held, so a tap
        // acts on the app now shown.
        row.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is checked at tap time: an app uninstalled since the lists were built
                // triggers a refresh and is not toggled. Otherwise the current flag picks the
                // opposite action, so a locked app goes to onUnlock.
                if (!isInstalled(app.getPackageName())) {
                    listener.onRefreshNeeded();
                } else if (app.isLocked()) {
                    listener.onUnlock(app);
                } else {
                    listener.onLock(app);
                }
            }
        });
        return row.view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
