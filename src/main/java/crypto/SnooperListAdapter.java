/*
 * Inner RecyclerView adapter that lists PhotoInfo entries from a list it holds by reference, one
 * row per photo. Each row shows the image, app icon and formatted time. onCreateViewHolder
 * inflates a row whose holder caches its three views. onBindViewHolder fills them and attaches a
 * click handler that opens PreviewSnooperActivity for that photo.
 */
package crypto;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevia.applock.activity.PreviewSnooperActivity;

import java.util.List;

public class SnooperListAdapter extends RecyclerView.Adapter {
    Context context = null;
    List<PhotoInfo> snoopers = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((SnooperViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // All rows share one layout, so the view type is ignored.
        return inflateViewHolder(viewGroup, viewType);
    }

    public SnooperListAdapter(Context context, List<PhotoInfo> data) {
        this.context = context;
        this.snoopers = data;
    }

    public SnooperViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        SnooperViewHolder holder = new SnooperViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_snooper_list, parent, false));
        return holder;
    }

    public void bindItem(SnooperViewHolder holder, int position) {
        final PhotoInfo photo = this.snoopers.get(position);
        // The row image comes from the photo's full path, while the click handler below sends the
        // thumbnail path.
        ImageLoader.with(this.context).load(photo.getPath()).into(holder.image);
        holder.logo.setImageDrawable(photo.getIcon());
        // The time string must parse as a long, or binding throws NumberFormatException.
        holder.time.setText(DeviceInfo.formatTime(Long.parseLong(photo.getTime())));
        // Each bind replaces the previous listener. The captured final photo is the one for this
        // position.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SnooperListAdapter.this.context, PreviewSnooperActivity.class);
                intent.putExtra("path", photo.getThumbnailPath());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SnooperListAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.snoopers == null ? 0 : this.snoopers.size();
    }

    public static class SnooperViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        ImageView image;
        TextView time;

        public SnooperViewHolder(View view) {
            super(view);
            // Looks up the logo, photo and time views once per row, so binding does not repeat
            // findViewById.
            this.logo = view.findViewById(R.id.item_snooper_list_logo);
            this.image = view.findViewById(R.id.item_snooper_list_iv);
            this.time = view.findViewById(R.id.item_snooper_list_time);
        }
    }
}
