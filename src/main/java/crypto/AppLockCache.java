/*
 * Caches lock records by package name in front of LockInfoDao and writes every status change
 * through to the table. initialize loads the locked rows, isLocked falls back to a per-package
 * query on a miss, and the public methods synchronize on the cache instance.
 */
package crypto;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppLockCache {
	Context context;
	public AppLockCache(Context context){
		this.context = context;
		dao = new LockInfoDao(LockDbHelper.getInstance(this.context));
		
	}
	
	public void initialize(){
		loadCache();
	}
	
	private Map<String, LockInfo> cache = new HashMap<String, LockInfo>();
	LockInfoDao dao;
	/**
	 * A package with no row reports false and leaves no entry in the map, so it is queried again
	 * on the next call.
	 */
	public synchronized boolean isLocked(String pkg){
		LockInfo info = cache.get(pkg);
		if(info == null){
			info = dao.findByPkg(pkg);
			if(info != null){
				cache.put(pkg, info);
			}
		}
		
		return info != null ? (info.getStatus() == ExtraKeys.Status.LOCKED) : false;
	}
	public synchronized void unlockAll(){
		dao.resetLockStatus();
		for (LockInfo info : cache.values()) {
			if (info.getStatus() == ExtraKeys.Status.LOCKED) {
				info.setStatus(ExtraKeys.Status.UNLOCKED);
			}
		}
	}



	private void saveInfo(LockInfo info){
		if (info == null) {
			return;
		}
		dao.insert(info);

		cache.put(info.getPkg(), info);

	}
	
	/**
	 * There are three cases: with no entry, a new locked row is inserted; an entry that is already
	 * locked is left alone; an entry with any other status is switched and updated in place.
	 */
	public synchronized void setLocked(LockItem appInfo) {
		LockInfo info = cache.get(appInfo.getPackageName());
		if(info == null){
			info = LockInfo.fromAppInfo(appInfo);
			info.setStatus(ExtraKeys.Status.LOCKED);
			saveInfo(info);
		}else{
			if(info.getStatus() == ExtraKeys.Status.LOCKED){
				
			}else{
				info.setStatus(ExtraKeys.Status.LOCKED);
				dao.update(info);
			}
		}
	}

	public synchronized void setUnlocked(LockItem appInfo) {
		LockInfo info = cache.get(appInfo.getPackageName());
		if(info == null){
			info = LockInfo.fromAppInfo(appInfo);
			info.setStatus(ExtraKeys.Status.UNLOCKED);
			saveInfo(info);
		}else if(info.getStatus() != ExtraKeys.Status.UNLOCKED){
			info.setStatus(ExtraKeys.Status.UNLOCKED);
			dao.update(info);
		}
	}
	
	/**
	 * Replaces the map only while it is empty, so a call after entries exist changes nothing.
	 */
	public synchronized void loadCache(){
		if(cache == null || cache.size() <= 0){
			cache = dao.findAllByStatus();
		}
	}

}
