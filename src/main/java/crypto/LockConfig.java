/*
 * Holds the host app's lock settings in a process-wide singleton and static fields, and starts the
 * lock machinery. init copies notification, title, package and locker-class values into static
 * fields and stores the listener. It then calls initServices, which keeps the application context,
 * creates the LockManager singleton and launches LockerService, so getContext and buildConfigUrl
 * depend on init having run. Later calls pass config changes, package changes and foreground apps
 * on to the listener, and drop them when no listener was given.
 */
package crypto;

import android.content.Context;
import android.text.TextUtils;

import com.dorbevia.applock.service.LockerService;

public class LockConfig {
    private Context appContext;
    private static LockConfig instance = null;
    public static Integer notifyIconRes = null;
    public static Integer notifyId = null;
    public static Integer titleRes = null;
    public static String appName , appPackage;
    public String configUrl;
    public static Class  lockerClass;
    ConfigListener listener;
    /**
     * Creation is guarded by the class lock, so concurrent first calls share one instance; init is
     * a separate step and nothing stops a second call from overwriting the static fields.
     */
    public static LockConfig getInstance() {
        synchronized (LockConfig.class) {
            if (null == instance) {
                instance = new LockConfig();
            }
        }
        return instance;
    }

    public void init(Context appContext, String appPackage,
                     Integer notifyId, Integer titleRes, Integer notifyIconRes, String appName, Class  lockerClass,String configUrl,ConfigListener listener) {
        LockConfig.notifyIconRes = notifyIconRes;
        LockConfig.notifyId = notifyId;
        LockConfig.lockerClass = lockerClass;
        LockConfig.appName = appName;
        LockConfig.appPackage =appPackage;
        LockConfig.titleRes = titleRes;
        this.listener = listener;
        // configUrl is assigned only after initServices returns, so code reached from initServices
        // cannot read the new value.
        initServices(appContext);
        this.configUrl = configUrl;
        LockSettings.getInstance().setJoinPackageName(LockConfig.appPackage);
        // Turns fingerprint unlocking off when the device check fails, so a stored enabled flag
        // cannot outlast that check.
        if(!FingerprintHelper.getInstance().canUseFingerprint()){
            FingerprintHelper.getInstance().setFingerprintEnabled(false);
        }
    }

    public Context getContext() {
        return this.appContext;
    }

    private void initServices(Context context) {
        this.appContext = context.getApplicationContext();
        // Creates the LockManager singleton here, so the getExistingInstance call below finds it;
        // creating it also queues the first installed-app scan.
        LockManager.getInstance(appContext);
        LockerService.launch(appContext, null, null);
        this.onInit();
        // The preload action is sent only when a password exists and locking is switched on.
        if(LockManager.getExistingInstance().isAllEnabled()){
            PreloadManager.getInstance().handleAction("00801");
        }
    }

    private void onInit() {
    }

    public void startLockService() {
        LockerService.launch(getContext(), "com.dorbevia.locker.SERVICE_START", null);
    }
    /**
     * Temporary unlocks survive only in screen-off mode; any other mode clears them first. The
     * mode is stored by ordinal, so reordering the enum constants changes what a saved value
     * means.
     */
    public static void setLockMode(LockSettings.ReLockMode mode) {
        if (mode != LockSettings.ReLockMode.SCREEN_OFF)
            LockManager.getExistingInstance().clearTempUnlocks();
        LockSettings.getInstance().putInt("RE_LOCK_MODE", mode.ordinal());
    }
    public String buildConfigUrl(){
        String temp = configUrl ;
        // The version is appended with '&', so configUrl is expected to already carry a query
        // string.
        temp += "&file_ver="+ AppConfigManager.getConfig(appContext).getVersion();
        Logger.log("applockercofnigUrl:"+temp);
        return temp;
    }
    public void notifyConfigChanged(){
        if(null != listener){
            listener.onConfigChanged();
        }
    }
    public void notifyPackageChange(String newPkg){
        if(null != listener){
            listener.onPackageChange(newPkg);
        }
    }
    /**
     * A null or empty name is only logged; a package missing from LockManager's cache, or a
     * missing listener, produces no callback.
     */
    public void onAppForeground(String pkgname){
        if(TextUtils.isEmpty(pkgname)){
            Logger.log("PushManager:正在运行包名空 "+pkgname);
        }else{
            LockItem info =   LockManager.getExistingInstance().getAppInfo(pkgname);
            if(null != info && null != listener){
                listener.onForeground(info);
            }
        }
    }
}
