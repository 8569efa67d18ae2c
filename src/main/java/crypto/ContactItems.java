package crypto;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher entries of the contacts package (contacts, phone and the like), each as its own
 * item under the package "com.android.contacts".
 */
public class ContactItems {
    private static final String CONTACTS_PACKAGE = "com.android.contacts";

    /**
     * One item per launcher activity of the contacts package, with its own label, icon and
     * intent; empty when the package has none.
     */
    public static List<LockItem> load(Context context) {
        List<LockItem> items = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent query = new Intent(Intent.ACTION_MAIN);
        query.addCategory(Intent.CATEGORY_LAUNCHER);
        query.setPackage(CONTACTS_PACKAGE);
        List<ResolveInfo> infos = pm.queryIntentActivities(query, 0);
        if (infos == null) {
            return items;
        }
        for (ResolveInfo info : infos) {
            LockItem item = new LockItem();
            item.setPackageName(CONTACTS_PACKAGE);
            CharSequence label = info.loadLabel(pm);
            item.setLabel(label != null ? label.toString() : "");
            item.setIcon(info.loadIcon(pm));
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            item.setIntent(intent);
            items.add(item);
        }
        return items;
    }
}
