/*
 * The lock record for one package, mirroring a row of t_lock_info. LockInfoDao fills it from a
 * cursor and writes its fields back, and AppLockCache keeps instances keyed by package.
 */
package crypto;

public class LockInfo {
	private long id; //ID
	private String pkg; //包名
	private String appName;//应用名字
	private int state; //锁的状态
	private String ext; //额外信息
	private long updateTime; //更新时间
	private int type; //锁类型
	private long createTime;
	private int appVerCode; //应用版本号

	public void setId(long _id) {
		id = _id;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getStatus() {
		return state;
	}

	public void setStatus(int status) {
		this.state = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getAppVerCode() {
		return appVerCode;
	}

	public void setAppVerCode(int appVerCode) {
		this.appVerCode = appVerCode;
	}

	/**
	 * Returns null for a null item. The status starts as UNLOCKED and callers set the wanted
	 * status afterwards. Type comes from the system flag, so a system app gets LockStatus.NORMAL
	 * (0) and any other app gets LockStatus.LOCKED (1). Id, times and version code stay 0.
	 */
	public static LockInfo fromAppInfo(LockItem info) {
		if (info == null) {
			return null;
		}
		LockInfo lockInfo = new LockInfo();
		lockInfo.setStatus(ExtraKeys.Status.UNLOCKED);
		lockInfo.setPkg(info.getPackageName());
		lockInfo.setAppName(info.getLabel());
		lockInfo.setType(info.isSystem() ? LockInfoDao.LockStatus.NORMAL
				: LockInfoDao.LockStatus.LOCKED);
		
		return lockInfo;
	}
}
