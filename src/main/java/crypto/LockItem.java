/*
 * Describes one app in the lock lists: its label, package, launch intent, title, flags and sort
 * order. Icons for most packages live in the shared IconCache keyed by package name, while
 * com.android.contacts keeps its icon on the item itself. AppLockCache turns an item into a
 * LockInfo, and RecommendDbManager builds items from its AppInfo rows.
 */
package crypto;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 *应用绑定的实体类
 */
public class LockItem {
	private String label;
	private String packageName;
	private Intent intent;
	private Drawable icon;
    private boolean locked;
    private String title;
    private boolean system;
    private boolean selected = false;

    /**
     * This default holds until setSortOrder is called; RecommendDbManager overwrites it with the
     * row's AppId.
     */
    private int sortOrder = 9999;
    private boolean enabled = false;

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns null for null and copies every field except the icon. For packages other than
     * com.android.contacts that makes no difference, because their icon is read from IconCache by
     * package name; a contacts item's copy starts without one.
     */
    public static LockItem copy(LockItem info) {
		if (info == null) {
			return null;
		}
		LockItem newInfo = new LockItem();
        newInfo.setSortOrder(info.getSortOrder());

        newInfo.setLabel(info.getLabel());
        newInfo.setLocked(info.locked);
        newInfo.setTitle(info.getTitle());
        newInfo.setIntent(info.getIntent());
        newInfo.setSelected(info.isSelected());
        newInfo.setPackageName(info.getPackageName());

        newInfo.setSystem(info.system);
        newInfo.setEnabled(info.enabled);

        return newInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    /**
     * A null or empty title is replaced by "" and stored, so callers never get null.
     */
    public String getTitle() {
        if(TextUtils.isEmpty(title)) {
            title = "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * Returns null when the package isn't installed; other exceptions from the package manager
	 * pass to the caller.
	 */
	public static Drawable loadIcon(Context context, String packageName){
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai = null;
		try {
			ai = pm.getApplicationInfo(packageName, 0);
			return ai.loadIcon(pm);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}


	/**
	 * Requires packageName to be set, since it is compared first. Other packages are served from
	 * IconCache, and on a miss the icon is loaded through the package manager and stored there. A
	 * package with no icon returns null and is looked up again next time.
	 */
	public Drawable getIcon(Context context) {

        Drawable mIcon =  null;
        if(packageName.equalsIgnoreCase("com.android.contacts")){
            return icon;
        }
        Drawable val = IconCache.getInstance().getIcons().get(packageName);

        if(val == null){
            try {
                Drawable d = loadIcon(context,packageName);
				if(d != null){
				    setIcon(d);
				    val = d;
				}
            } catch(Exception e ){
                e.printStackTrace();
            }
        }

        if(val == null){
            mIcon =  null;
        }else{
            mIcon = val;
        }


		return mIcon;
	}

	/**
	 * Routes the icon the same way getIcon reads it, so the two must change together.
	 */
	public void setIcon(Drawable icon) {
        if(packageName.equalsIgnoreCase("com.android.contacts")){
            this.icon = icon;
        }else {
            IconCache.getInstance().getIcons().put(packageName, icon);
        }
	}
	public Intent getIntent() {
		return intent;
	}
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public String toString() {
		return "AppInfo{" +
				"appLabel='" + label + '\'' +
				", intent=" + intent +
				", pkgName='" + packageName + '\'' +
				'}';
	}

    /**
     * Returns the same value autoboxed as an Integer.
     */
    public Integer getSortOrderBoxed() {
        return sortOrder;
    }
}
