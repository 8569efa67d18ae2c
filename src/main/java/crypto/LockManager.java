/*
 * Keeps the cached view of installed apps with their lock state, and three display lists built
 * from it: locked, pending (recommended but unlocked) and unlocked. loadInstalledApps scans
 * PackageManager, filters and annotates each package from the recommendation database, reads its
 * lock flag from AppLockManager and places it in a list. lockApp and unlockApp write the flag to
 * AppLockManager, update the cache and move the item between lists. The contacts package stands
 * for a group of child items that are locked and listed together. getInstance must run before
 * getExistingInstance, and temporary unlocks live in an in-memory map keyed by package.
 */
package crypto;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class LockManager {
	/**
	 * The same four keys are put in lockSwitches by init; LockViewManager also uses "WIFI" and
	 * "BLUE_TEETH" as package names.
	 */
	public static final String[] LOCK_SWITCH_KEYS = {"WIFI", "BLUE_TEETH", "RECENT_APPS", "CLEAN"};
	private List<LockItem> lockedApps, unlockedApps,pendingApps;
	/**
	 * Keyed by package name or switch key; only whether a key is present matters, since this class
	 * never reads the stored values.
	 */
	private HashMap<String, Integer> tempUnlocks = null;
	private Map<String, Boolean> lockSwitches = null;
	private static volatile LockManager instance = null;
	private Context context;
	private final String tag = "LockManager";
	/**
	 * True while loadInstalledApps runs; getAppInfos polls it before touching the cache.
	 */
	private AtomicReference<Boolean> refreshing = new AtomicReference<>(false);
	private Map<String, LockItem> appInfos = null;
	private Map<String,Integer> messengerPackages = null;
	private Map<String, LockItem> recommendedApps = null;

	public static class LockFlags {
		public static int NONE = 0;
		public static int LOCK = 1;
	};

	/**
	 * Double-checked locking on a volatile field: only the first caller's context is used, and
	 * later contexts are ignored.
	 */
	public static LockManager getInstance(Context context) {
		if (null == instance) {
			synchronized (LockManager.class) {
				if (null == instance) {
					instance = new LockManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Never creates the instance; before getInstance has run it prints a stack trace and returns
	 * null.
	 */
	public static LockManager getExistingInstance() {
		if(null == instance)try {
			throw new AppLockException("need call method instance first");
		} catch (AppLockException e) {
			e.printStackTrace();
		}
		return instance;
	}
	public boolean isPrefEnabled() {
		return LockSettings.getInstance().isPayProtected();
	}
	public boolean isAnyLocked(){
		return  isAllEnabled() || isPrefEnabled();
	}

	/**
	 * Locking counts as active only when a password is set and the lock switch is on; isAnyLocked
	 * also accepts the pay-protection flag.
	 */
	public boolean isAllEnabled(){
		boolean hasPwd =  LockSettings.getInstance().hasPassword() ;
		boolean isLock  = LockSettings.getInstance().isLockEnabled();
		return hasPwd && isLock;
	}

	private LockManager(Context context) {
		this.context = context.getApplicationContext();
		init();
	}

	private void init() {
		tempUnlocks = new HashMap<String, Integer>();
		AppLockManager.init(context);
		// Any value of 0 or more marks a package for needsLock; every entry here uses 1.
		if(null == messengerPackages)messengerPackages = new HashMap<>();
		messengerPackages.put("com.facebook.orca",1);//facebook
		messengerPackages.put("com.facebook.katana",1);//facebook2
		messengerPackages.put("com.whatsapp",1);//whatsapp
		messengerPackages.put("jp.naver.line.android",1);//line
		messengerPackages.put("com.snapchat.android",1);//snapchat
		messengerPackages.put("com.instagram.android",1);//instagram
		messengerPackages.put("com.tencent.mm",1);//wechat
		messengerPackages.put("com.kakao.talk",1);//kakaotalk
		messengerPackages.put("com.vkontakte.android",1);//vk
		messengerPackages.put("com.imo.android.imoim",1);//IMO
		messengerPackages.put("com.viber.voip",1);//viber

		// The first scan runs on the shared DB executor; until it finishes, appInfos may be null
		// and isAppLocked falls back to AppLockManager.
		TaskExecutor.getExecutor("DB_EXCUTE").execute(new Runnable() {
			@Override
			public void run() {
				loadInstalledApps();
			}
		});
		lockSwitches = new HashMap<>();
		lockSwitches.put("WIFI",true);
		lockSwitches.put("BLUE_TEETH",true);
		lockSwitches.put("RECENT_APPS",true);
		lockSwitches.put("CLEAN",true);
	}

	public boolean hasLockSwitch(String key){
		return lockSwitches.containsKey(key);
	}
	/**
	 * True only for a listed messenger package that is not locked yet; an empty name or an
	 * unlisted package gives false.
	 */
	public boolean needsLock(String pkg) {
		boolean ret = false;
		if(!TextUtils.isEmpty(pkg)){
			Integer index = messengerPackages.get(pkg);
			if(null != index  && index >= 0){
				ret = !isAppLocked(pkg);
			}
		}
		return ret;
	}
	/**
	 * The recommendation table is read only while the cached map is null or empty, so a non-empty
	 * result is reused by every later scan.
	 */
	private void loadRecommended() {
		if(null ==recommendedApps || recommendedApps.size() <= 0){
			recommendedApps = RecommendDbManager.getInstance(context).getAppInfos();
		}
	}
	/**
	 * Before the first scan finishes, the lock state comes straight from AppLockManager and a scan
	 * is queued. After that, the cached item's isLocked() flag is the lock state.
	 */
	public synchronized boolean isAppLocked(String pkg) {
		boolean ret = false;
		// Each call made while appInfos is null queues another scan; loadInstalledApps is
		// synchronized on this object, so queued scans run one after another.
		if(null == appInfos){
			TaskExecutor.getExecutor("DB_EXCUTE").execute(new Runnable() {
				@Override
				public void run() {
					loadInstalledApps();
				}
			});
			ret = AppLockManager.getInstance().isLocked(pkg);
		}else{
			// Packages the scan skipped (filtered, system, unlabeled or iconless ones) still get
			// their state from AppLockManager.
			LockItem item = appInfos.get(pkg);
			if (item != null) {
				ret = item.isLocked();
			}else{
				ret = AppLockManager.getInstance().isLocked(pkg);
			}
		}
		return ret;
	}

	public boolean isTempUnlocked(String pkg) {
		return tempUnlocks.containsKey(pkg);
	}

	public void setTempUnlock(String pkg, Integer val) {
		tempUnlocks.put(pkg, val);
	}

	public void clearTempUnlocks() {
		tempUnlocks.clear();
	}

	/**
	 * In-memory flags clear at once, while the stored unlockAll runs later on the DB executor; a
	 * lookup that misses the cache before that task runs can still read the old locked state.
	 */
	public void resetLocks() {
		if (null != appInfos) for (LockItem item : appInfos.values()) {
			if (item != null) {
				item.setLocked(false);
			}
		}
		if(null != contactChildren){
			for (LockItem item : contactChildren) {
				if (item != null) {
					item.setLocked(false);
				}
			}
		}
		
		TaskExecutor.getExecutor("DB_EXCUTE").execute(new Runnable() {
			@Override
			public void run() {
				AppLockManager.getInstance().unlockAll();
			}
		});
	}
	/**
	 * Only one representative item is persisted: the cached contacts entry, or the first child
	 * when the cache lacks it. That entry and every child then get the same flag, and the entry is
	 * put back in appInfos.
	 */
	private  void setContactsLocked(boolean lock){
		List<LockItem> contactChildren = getContactChildren();
		if(null != contactChildren && contactChildren.size() > 0){
			LockItem allChild = appInfos.get("com.android.contacts");
			if(null == allChild){
				allChild =  contactChildren.get(0);
			}
			if(lock){
				AppLockManager.getInstance().setLocked(allChild);
			}else{
				AppLockManager.getInstance().setUnlocked(allChild);
			}
			String  childPkg = allChild.getPackageName();
			allChild.setLocked(lock);
			appInfos.put(childPkg,allChild);
			for(LockItem child : contactChildren){
				child.setLocked(lock);
			}
		}
		
	}
	/**
	 * The argument is flagged, but when the cache holds an item for the same package that cached
	 * object replaces it, so AppLockManager, appInfos and the lists all keep working with the
	 * scan's instance.
	 */
	public synchronized void unlockApp(LockItem item) {
		if(item.getPackageName().equalsIgnoreCase("com.android.contacts")){
			setContactsLocked(false);
			item.setLocked(false);
			this.updateAppLists(item);
		}else{
			String pkg = item.getPackageName();
			LockItem cached = appInfos.get(pkg);
			item.setLocked(false);
			if(null != cached)item = cached;
			item.setLocked(false);
			AppLockManager.getInstance().setUnlocked(item);
			appInfos.put(pkg,item);
			this.updateAppLists(item);
		}
		
	}

	/**
	 * Same steps as unlockApp with the flag set to true.
	 */
	public synchronized void lockApp(LockItem item) {
		if(item.getPackageName().equalsIgnoreCase("com.android.contacts")){
			setContactsLocked(true);
			item.setLocked(true);
			this.updateAppLists(item);
		}else{
			String pkg = item.getPackageName();
			LockItem cached = appInfos.get(pkg);
			item.setLocked(true);
			if(null != cached)item = cached;
			item.setLocked(true);
			AppLockManager.getInstance().setLocked(item);
			appInfos.put(pkg,item);
			this.updateAppLists(item);
		}
		
	}

	/**
	 * Each item takes the synchronized lockApp separately; the loop itself holds no lock, so other
	 * changes can interleave between items.
	 */
	public void lockApps(List<LockItem> appsToLock) {
		for (LockItem item: appsToLock) {
			lockApp(item);
		}
	}

	public List<LockItem> getLockedApps() {
		return lockedApps;
	}

	/**
	 * Waits in 100 ms steps while a scan runs. A non-empty cache is returned, with onRefresh
	 * called when the stamp is over half an hour old; a null or empty cache triggers a scan on the
	 * calling thread.
	 */
	public Map<String,LockItem> getAppInfos(){
		while(refreshing.get()){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(null != appInfos && appInfos.size() > 0){
			if(this.isRefreshDue()){
				this.onRefresh();
			}
		}else{
			LockSettings.getInstance().putLong(prefRefreshKey,System.currentTimeMillis());
			loadInstalledApps();
		}
		return appInfos;
	}
	final String prefRefreshKey = "PREF_KEY_REFRESH_TIME";
	/**
	 * INTERVAL_HOUR / 2 is 1,800,000 ms: with a stamp of 1,000,000 the refresh is due once the
	 * clock passes 2,800,000. A missing stamp reads as 0, so the refresh is due at once.
	 */
	boolean isRefreshDue(){
		long old = LockSettings.getInstance().getLong(prefRefreshKey,0L);
		long cur = System.currentTimeMillis();
		long max = AlarmManager.INTERVAL_HOUR / 2 ;
		return  cur > (old + max);
	}
	void onRefresh(){

	}
	/**
	 * Reads the cache directly without waiting for a running scan, and returns null for packages
	 * the scan skipped.
	 */
	public  LockItem getAppInfo(String pkg){
		return appInfos.get(pkg);
	}
	List<LockItem> contactChildren = null;
	/**
	 * Children are built on a call that finds the list empty, and copy sort order, lock, system,
	 * enabled, selected and title from the cached contacts entry, which must already be in
	 * appInfos. A load that yields null or no items leaves the list empty, so the next call tries
	 * again.
	 */
	public List<LockItem> getContactChildren(){
		if(null == contactChildren)contactChildren = new ArrayList<LockItem>();
		if(contactChildren.size() <= 0){
			LockItem all = appInfos.get("com.android.contacts");
			List<LockItem> temp = ContactItems.load(context);
			if(null != temp){
				for(LockItem child : temp){
					child.setSortOrder(all.getSortOrder());
					child.setLocked(all.isLocked());
					child.setSystem(all.isSystem());
					child.setEnabled(all.isEnabled());
					child.setSelected(all.isSelected());
					child.setTitle(all.getTitle());
					contactChildren.add(child);
				}
			}
		
		}
		return contactChildren;
	}

	public List<LockItem> getPendingApps() {
		return pendingApps;
	}

	/**
	 * Returns the same list object as getLockedApps, so callers see later changes.
	 */
	public List<LockItem> getLockedSet() {
		return lockedApps;
	}

	public List<LockItem> getUnlockedApps() {
		return unlockedApps;
	}
	/**
	 * Moves an item to the list matching its flags: locked goes to lockedApps; unlocked goes to
	 * pendingApps when selected, otherwise to unlockedApps. The contacts entry itself is never
	 * listed; its children move instead. Each add is checked with contains, so no item appears
	 * twice.
	 */
	private void updateAppLists(LockItem item){
		if(item.isLocked()){
			if("com.android.contacts".equalsIgnoreCase(item.getPackageName())){
				List<LockItem> contactChildren = getExistingInstance().getContactChildren();
				if(null != contactChildren){
					for(LockItem child : contactChildren){
						if(!lockedApps.contains(child))lockedApps.add(child);
						if(pendingApps.contains(child))pendingApps.remove(child);
						if(unlockedApps.contains(child))unlockedApps.remove(child);
					}
				}
			}else{
				if(!lockedApps.contains(item))lockedApps.add(item);
				if(pendingApps.contains(item))pendingApps.remove(item);
				if(unlockedApps.contains(item))unlockedApps.remove(item);
			}
		}else{
			if("com.android.contacts".equalsIgnoreCase(item.getPackageName())){
				List<LockItem> contactChildren = getExistingInstance().getContactChildren();
				if(null != contactChildren){
					for(LockItem child : contactChildren){
						if(lockedApps.contains(child))lockedApps.remove(child);
						if(item.isSelected()){
							if(!pendingApps.contains(child))pendingApps.add(child);
						}else{
							if(!unlockedApps.contains(child))unlockedApps.add(child);
						}
						
					}
				}
				
			}else{
				if(lockedApps.contains(item))lockedApps.remove(item);
				if(item.isSelected()){
					if(!pendingApps.contains(item))pendingApps.add(item);
				}else{
					if(!unlockedApps.contains(item))unlockedApps.add(item);
				}
			}
			
		}
	}
	/**
	 * Re-sorts only the list the item now belongs to, with SortComparator(true); an unlocked item
	 * missing from its target list causes no sort.
	 */
	public synchronized void sortAppList(LockItem item){
		if(item.isLocked()){
			SortComparator comp = new SortComparator(true);
			Collections.sort(lockedApps,comp);
		}else{
			if("com.android.contacts".equalsIgnoreCase(item.getPackageName())){
				if(null != getExistingInstance().getContactChildren()){
					SortComparator comp = new SortComparator(true);
			        Collections.sort(pendingApps,comp);
			        SortComparator comp2 = new SortComparator(true);
			        Collections.sort(unlockedApps,comp2);
				}
		        
			}else{
				if(item.isSelected()){
					if(pendingApps.contains(item)){
						SortComparator comp = new SortComparator(true);
				        Collections.sort(pendingApps,comp);
					}
				}else{
					if(unlockedApps.contains(item)){
						SortComparator comp = new SortComparator(true);
				        Collections.sort(unlockedApps,comp);
					}
				}
			}
		}
	}
	/**
	 * Synchronized with isAppLocked and the list changes (lockApp, unlockApp, sortAppList), so a
	 * lookup or a change waits for a running scan to finish.
	 */
	private synchronized void loadInstalledApps() {
		// Set before the lists are cleared so getAppInfos waits instead of reading half-built
		// data; an exception in the scan loop is caught below, so the flag is still reset at the
		// end.
		refreshing.set(true);
		if(null == unlockedApps) unlockedApps = new ArrayList<LockItem>();
		unlockedApps.clear();
		if(null == lockedApps) lockedApps = new ArrayList<LockItem>();
		lockedApps.clear();
		if(null == pendingApps) pendingApps= new ArrayList<LockItem>();
		this.pendingApps.clear();
		
		loadRecommended();
		
		LockSettings.getInstance().putLong(prefRefreshKey,System.currentTimeMillis());
		if(null == appInfos)appInfos = new ConcurrentHashMap<String, LockItem>();
		// appInfos is cleared in place, so readers that do not take this lock, such as getAppInfo,
		// can see it empty and refill during the scan.
		appInfos.clear();
		// packages that are never shown in the app list
		final Map<String,Integer > filterPackages= new HashMap<>();
		filterPackages.put("com.dorbevia.security",1);
		filterPackages.put("com.android.antivirus.boost.clean.keeper",1);
		filterPackages.put("com.mobile.guard.clean.boost.antivirus",1);
		filterPackages.put("com.clean.security.memory.booster.master.antivirus",1);
		filterPackages.put("com.dorbevia.app",1);

		PackageManager pm = context.getPackageManager();
		try {
			List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
			for (int i = 0; i < packageInfos.size(); i++) {
				PackageInfo pinfo = packageInfos.get(i);

				if (null != pinfo) {
					Integer flag = filterPackages.get(pinfo.packageName);
					if(null != flag && flag == 1)continue;
					LockItem item = new LockItem();
					CharSequence cs = pinfo.applicationInfo.loadLabel(pm);
					// ch stays 0 for an empty label; such items are dropped below before ch is
					// used.
					char ch = 0;
					if (cs != null && cs.length() > 0) {
						ch = cs.charAt(0);
						item.setLabel(cs.toString());
					} else {
						item.setLabel("");
					}
					item.setPackageName(pinfo.packageName);
					// setSystem records FLAG_SYSTEM; setLocked later carries the real lock state
					// from AppLockManager.
					if((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
						item.setSystem(true);
					}else{
						item.setSystem(false);
					}
					// A recommended package keeps its stored sort order, title and enabled flag
					// and is marked selected, even when it is a system app. Any other system app,
					// or any app whose label is empty or equals its package name, is dropped.
					if(null != recommendedApps){
						LockItem localApp = recommendedApps.get(item.getPackageName());
						if(null != localApp){
							item.setSortOrder(localApp.getSortOrder());
							Logger.log("no recommend:2 "+item.getPackageName());
							item.setSelected(true);
							item.setTitle(localApp.getTitle());
							item.setEnabled(localApp.isEnabled());
						}else{
							if(item.isSystem()){
								Logger.log("isSystem:"+item.getPackageName());
								continue;
							}else{
								if(!TextUtils.isEmpty(item.getLabel()) && !item.getLabel().equalsIgnoreCase(item.getPackageName())){
									Logger.log("no recommend:"+item.getPackageName());
									// Sort order is 9999 plus the first label character's code: a
									// label starting with 'M' (77) gives 10076.
									item.setSortOrder(9999 + ch);
									item.setSelected(false);
									item.setEnabled(false);
								}else{
									continue;
								}
							}
							
						}
					}else{
						if(item.isSystem()){
							Logger.log("isSystem:"+item.getPackageName());
							continue;
						}else{
							
							if(!TextUtils.isEmpty(item.getLabel()) && !item.getLabel().equalsIgnoreCase(item.getPackageName())){
								Logger.log("no recommend:1 "+item.getPackageName());
								item.setSortOrder(9999 + ch);
								item.setSelected(false);
								item.setEnabled(false);
							}else{
								continue;
							}
							
						}
					}
					// Items whose icon loads as null are left out of appInfos and all three lists.
					if(null != pinfo.applicationInfo.loadIcon(pm)){
						item.setIcon(pinfo.applicationInfo.loadIcon(pm));
						item.setLocked(AppLockManager.getInstance().isLocked(item.getPackageName()));
						appInfos.put(item.getPackageName(), item);
						
						// For contacts, the children take its place in the list and the entry
						// stays only in appInfos; appInfos already holds this item, so
						// getContactChildren copies its fresh fields.
						if (item.isLocked()) {
							if("com.android.contacts".equalsIgnoreCase(item.getPackageName())){
								List<LockItem> contactChildren = getExistingInstance().getContactChildren();
								if(null != contactChildren){
									lockedApps.addAll(contactChildren);
								}
							}else{
								lockedApps.add(item);
							}
							
						} else {
							if(item.isSelected()){
								if("com.android.contacts".equalsIgnoreCase(item.getPackageName())){
									List<LockItem> contactChildren = getExistingInstance().getContactChildren();
									if(null != contactChildren && !item.isLocked()){
										pendingApps.addAll(contactChildren);
									}
								}else{
									 pendingApps.add(item);
								}
							}else{
								if (!item.isSystem())unlockedApps.add(item);
							}
						}
						Logger.log("(packageName :"+pinfo.packageName);
						// Children kept from an earlier scan are not rebuilt, because
						// contactChildren is not cleared; only their lock flag follows the new
						// entry.
						if (pinfo.packageName.equalsIgnoreCase("com.android.contacts")) {

							Logger.log("(packageName1 :"+pinfo.packageName);

								 List<LockItem> contactChildren = getContactChildren();
								 
								 if(null != contactChildren){
									 for(LockItem child : contactChildren){
										 child.setLocked(item.isLocked());
									 }
								 }
						
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("tag", "===============获取应用包信息失败");
		}
		refreshing.set(false);
		
	}

	public boolean isXiaomi() {
		return Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");
	}

}
