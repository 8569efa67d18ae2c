package core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.brivetix.common.base.BaseActivity;

/**
 * A tap on an app row asks the system to uninstall that app. The list drops it when the removal
 * broadcast arrives.
 */
public class AppItemClickListener {

    private final BaseActivity activity;

    public AppItemClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AppItem item) {
        if (item.isPlaceholder() || activity == null || activity.isFinishing()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_DELETE,
                    Uri.parse("package:" + item.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
