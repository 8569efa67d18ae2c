/*
 * Card for one ShareItem. It shows the photo's app name, icon, time and image, shares the
 * thumbnail from a button, and opens PreviewSnooperActivity when the image is tapped. createView
 * wires the click handlers once, when the view is first built. bind fills the fields each time
 * SnooperAdapter binds the holder.
 */
package crypto;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevia.applock.activity.PreviewSnooperActivity;

public class ShareCard extends BaseCard<ShareItem> {
    public ShareCard(Context context, ShareItem data) {
        super(context, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void prepare() {
    }

    @Override
    public void bind() {
        // The Hindi locale gets its own title size, in the pixels getDimension returns.
        if ("hi".equals(getLanguage(this.context))) {
            ((TextView) this.view.findViewById(R.id.item_share_titel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.snooper_demin_2));
        }
        ((TextView) this.view.findViewById(R.id.item_share_app_name)).setText(this.data.getShare().getName());
        ((TextView) this.view.findViewById(R.id.card_snooper_item_time)).setText(DeviceInfo.formatTime(Long.parseLong(this.data.getShare().getTime())));
        ImageView logo = this.view.findViewById(R.id.item_share_logo);
        ImageView user = this.view.findViewById(R.id.card_snooper_item_user);
        // The image is loaded from the photo's full path. The logo uses the icon drawable that the
        // PhotoInfo already holds.
        ImageLoader.with(this.context).load(this.data.getShare().getPath()).into(user);
        logo.setImageDrawable(this.data.getShare().getIcon());
    }

    @Override
    protected void createView(ViewGroup viewGroup) {
        this.view = this.inflater.inflate(R.layout.item_card_snooper_share, viewGroup, false);
        this.view.findViewById(R.id.item_share_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing sends the thumbnail path with the four text arguments left empty.
                DeviceInfo.share(ShareCard.this.context, ShareCard.this.data.getShare().getThumbnailPath(), "", "", "", "");
            }
        });
        this.view.findViewById(R.id.card_snooper_item_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ShareCard.this.context, PreviewSnooperActivity.class);
                intent.putExtra("path", ShareCard.this.data.getShare().getPath());
                // NEW_TASK together with CLEAR_TASK clears the task before the preview starts.
                // NEW_TASK also lets startActivity run from a context that is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ShareCard.this.context.startActivity(intent);
            }
        });
    }

    /**
     * Returns the language code of the current configuration locale, such as "hi", which bind
     * compares against.
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
