/*
 * Binds a caller-owned list of AppItem entries to RecyclerView rows. getItemViewType picks one of
 * two row kinds: a full app row, or an empty zero-height view for placeholder items.
 * onCreateViewHolder builds the holder for that kind, and onBindViewHolder fills only app rows.
 * Each app holder remembers the item it last showed, so its click listener reports that item. The
 * list is kept by reference, so the caller must notify the adapter after changing it.
 */
package core;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetix.appmanager.view.CacheLoadingView;

import java.util.Date;
import java.util.List;

/**
 * Rows of the installed-app list: icon, name, version, install date and size, with a spinner in
 * the size slot until the size is known. The placeholder item takes a row with no size.
 */
public class InstallAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes: getItemViewType returns them and onCreateViewHolder switches on them.
     */
    private static final int TYPE_APP = 0;
    private static final int TYPE_PLACEHOLDER = 1;

    private final List<AppItem> apps;
    /**
     * May stay null, and then clicks do nothing. Holders read this field on every click, so
     * setting it later also applies to rows already on screen.
     */
    private AppItemClickListener itemClickListener;

    public InstallAppAdapter(List<AppItem> apps) {
        this.apps = apps;
    }

    public void setItemClickListener(AppItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A placeholder item at a position gets the bare spacer row instead of the app layout.
        return apps.get(position).isPlaceholder() ? TYPE_PLACEHOLDER : TYPE_APP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PLACEHOLDER) {
            View slot = new View(parent.getContext());
            // Full width but zero height, so the placeholder row takes no visible space.
            slot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // spacer.
            return new RecyclerView.ViewHolder(slot) {
            };
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appmanager_lib_item_app, parent, false);
        return new AppHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders have no views to fill.
        if (!(holder instanceof AppHolder)) {
            return;
        }
        AppHolder appHolder = (AppHolder) holder;
        AppItem app = apps.get(position);
        // Stored so the click listener reports the item now bound, not one the recycled holder
        // showed earlier.
        appHolder.item = app;
        appHolder.icon.setImageDrawable(app.getIcon());
        appHolder.name.setText(app.getAppName());
        appHolder.version.setText(app.getVersionName());
        // getInstallTime is taken as milliseconds for Date and shown in the device's date format.
        appHolder.installTime.setText(DateFormat.getDateFormat(holder.itemView.getContext())
                .format(new Date(app.getInstallTime())));
        // Both branches set the visibility of both the size text and the spinner, because holders
        // are reused. Without this, a recycled row could keep the previous app's size or spinner.
        if (app.isSizeLoaded()) {
            appHolder.sizeLoading.setFinishLoading(true);
            appHolder.sizeLoading.setVisibility(View.GONE);
            appHolder.size.setText(Formatter.formatShortFileSize(holder.itemView.getContext(),
                    app.getTotalSize()));
            appHolder.size.setVisibility(View.VISIBLE);
        } else {
            appHolder.size.setVisibility(View.GONE);
            appHolder.sizeLoading.setFinishLoading(false);
            appHolder.sizeLoading.setVisibility(View.VISIBLE);
            // Forces a redraw of the spinner after its loading state is reset.
            appHolder.sizeLoading.invalidate();
        }
    }

    @Override
    public int getItemCount() {
        // Placeholders count as rows too.
        return apps.size();
    }

    private class AppHolder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView name;
        final TextView version;
        final TextView installTime;
        final TextView size;
        final CacheLoadingView sizeLoading;
        AppItem item;

        AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            name = view.findViewById(R.id.app_name);
            version = view.findViewById(R.id.app_version);
            installTime = view.findViewById(R.id.app_install_time);
            size = view.findViewById(R.id.app_size);
            sizeLoading = view.findViewById(R.id.app_size_loading);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is null until the holder is first bound, so an early click is ignored.
                    if (itemClickListener != null && item != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
        }
    }
}
