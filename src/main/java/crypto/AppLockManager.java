/*
 * A process-wide entry point that forwards lock queries and changes to one AppLockCache, whose
 * table load is started on the "db_init" executor.
 */
package crypto;

import android.content.Context;

/**
 *应用加锁管理类，查询，修改已经加锁的应用
 */
public class AppLockManager {
	private static AppLockManager instance = null;

	/**
	 * Only the first call creates the instance; later calls, even with another context, are
	 * ignored.
	 */
	public static void init(Context context) {
		if (instance != null) {
			return;
		}
		if (instance == null) {
			instance = new AppLockManager(context);

		}
	}

	/**
	 * Returns null until init has run.
	 */
	public static AppLockManager getInstance() {
		return instance;
	}

	private Context context;
	private AppLockManager(Context context) {
		this.context = context.getApplicationContext();

		cache = new AppLockCache(this.context);

		// Until this task finishes, isLocked still answers through the per-package query on a
		// cache miss.
		TaskExecutor.getExecutor("db_init").execute(new Runnable() {
			@Override
			public void run() {
				cache.initialize();
			}
		});
	}
	
	AppLockCache cache ;

	public void setLocked(LockItem appInfo) {
        cache.setLocked(appInfo);
        
	}

	public boolean isLocked(String pkg) {
        return cache.isLocked(pkg);
	}

	public void setUnlocked(LockItem appInfo) {
        cache.setUnlocked(appInfo);
	}

	public void unlockAll() {
       cache.unlockAll();
	}

}
