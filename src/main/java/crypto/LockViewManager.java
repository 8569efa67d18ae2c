/*
 * Shows and removes the lock-screen overlay for one package at a time. showLockView builds or
 * reuses a LockerView, records the package as both current and last locked, and wraps the caller's
 * LockerInterface. The view is added to the WindowManager only through the ShowCondition callback,
 * which refuses while locking is disabled. With no caller callback, a successful unlock sets a
 * temporary unlock in LockManager, and close or relock turns Wi-Fi or Bluetooth back off for those
 * switch keys. init must run before getInstance returns anything, and LockManager must already
 * exist.
 */
package crypto;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.dorbevia.applock.activity.FingerprintActivity;
import com.dorbevia.applock.activity.LockerTopActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class LockViewManager {
    static LockViewManager instance;
    Context context;
    final String tag = "LockerViewManager";
    LockerView topView = null;
    private WindowManager windowManager = null;
    private boolean viewShown = false;
    private int unlockCount = 0;
    /**
     * Not synchronized; the first context wins and later calls do nothing.
     */
    public static void init(Context context) {
        if (null == instance) {
            instance = new LockViewManager(context);
        }
    }
    public static LockViewManager getInstance(){
        return instance;
    }
    private LockViewManager(Context context) {
        this.context = context.getApplicationContext();
        initWindowManager();
    }
    AtomicInteger attemptCount = new AtomicInteger(0);
    /**
     * createTopView returns null after an exception or out-of-memory error; checkFingerprint then
     * throws, and showLockView's catch ends the show.
     */
    private LockerView showTopView(String viewPkg) {
        topView = createTopView(viewPkg);
        topView.checkFingerprint(true);
        return topView;
    }

    private void initWindowManager() {
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
    }
    /**
     * For the same package (compared case-insensitively) the current view is detached from the
     * window and returned for reuse. Otherwise the old view and both lock activities are
     * destroyed, and a new view is built with viewCallback.
     */
    synchronized LockerView createTopView(String viewPkg) {
        try {
            if (topView != null && topView.getViewPkg().equalsIgnoreCase(viewPkg)) {
                removeTopView();
                return topView;
            }
            destroyView();
            return new LockerView(context, viewPkg, viewCallback);
        } catch (final Exception ex) {
            Log.e("createTopView", "Exception");
        } catch (final OutOfMemoryError oom) {
            Log.e("createTopView", "OutOfMemoryError");
        }
        return null;
    }
    LockerView.ShowCondition viewCallback = new LockerView.ShowCondition() {
        @Override
        public boolean isReady() {
            // Adds whatever topView holds when the view asks, not necessarily the view that asked.
            return addViewToWindow(topView);
        }
    };

    public boolean isViewShown() {
        return viewShown;
    }
    /**
     * Adds the view only while a password is set and locking is on; the show is reported before
     * addView is called.
     */
    private boolean addViewToWindow(LockerView view){
        boolean  ret = false;
        if (view != null && LockManager.getExistingInstance().isAllEnabled()) {
            StatsReporter.report("AppLockLockAppViewShow");
            windowManager.addView(view, view.getViewLayoutParams());
            viewShown = true;
            ret = true;
        }
        return ret;
    }

    public synchronized void showLockView(final String packageName,final LockerInterface callback,boolean loadingState){
        final LockerInterface lockInterface = callback;
        try{
            LockItem item = LockManager.getExistingInstance().getAppInfo(packageName);
            if(null != item){
                EventLogger.getInstance().logEvent("UNLOCK_EVENT", "" + TitleFormatter.format(item.getTitle()));
            }
            Logger.log("LockerViewManager:ING~~~~ "+packageName);
            // Counts attempts for this presentation: each failure adds one, and with no caller
            // callback so does the success. The total goes to LockEventRecorder on success or
            // relock.
            unlockCount = 0;
            topView = showTopView(packageName);
            // Both the last and the current app are set before the view presents; clearCurrentLock
            // empties only the current one.
            LockSettings.getInstance().setLastLockApp(packageName);
            LockSettings.getInstance().setCurrentLockApp(packageName);
            topView.setLockerInterface(new LockerInterface() {
                @Override
                public void onSuccess() {
                    // A caller's callback replaces the default success handling completely,
                    // including statistics, switch toggling and the temporary unlock.
                    if (lockInterface != null) {
                        lockInterface.onSuccess();
                    } else {
                        StatsReporter.report("AppLockLockAppUnlockSuc");
                        unlockCount++;
                        // Switch keys double as package names: unlocking "WIFI" turns Wi-Fi on and
                        // clears the closed flag, and "BLUE_TEETH" turns Bluetooth on.
                        if ("WIFI".equalsIgnoreCase(packageName)) {
                            SystemToggle.setWifiEnabled(LockConfig.getInstance().getContext(),true);
                            LockSettings.getInstance().setWifiClosed(false);
                        } else if ("BLUE_TEETH".equalsIgnoreCase(packageName)) {
                            SystemToggle.setBluetoothEnabled(LockConfig.getInstance().getContext(), true);
                        }
                        clearCurrentLock();
                        // Granted after the view is cleared; the package then stays unlocked until
                        // clearTempUnlocks runs, for example when setLockMode picks a mode other
                        // than screen-off.
                        LockManager.getExistingInstance().setTempUnlock(packageName, LockManager.LockFlags.LOCK);
                        LockEventRecorder.record("0", unlockCount + "");
                    }
                }

                @Override
                public void onFailure() {
                    unlockCount++;
                    if (lockInterface != null) {
                        lockInterface.onFailure();
                    } else {
                        StatsReporter.report("AppLockLockAppUnlockFail");
                    }
                }

                @Override
                public void onCancel() {
                    if (lockInterface != null) {
                        lockInterface.onCancel();
                    } else {
                        // Back ends the lock as closing does; the home screen keeps the app covered.
                        onClose();
                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(home);
                    }
                }

                @Override
                public void onRelock() {
                    if(null != lockInterface){
                        lockInterface.onRelock();
                    }else{
                        // A switch goes back off only when its lock setting is on; onClose repeats
                        // this without the list refresh and the event record.
                        if ("WIFI".equalsIgnoreCase(packageName) && LockSettings.getInstance().isWifiLockEnabled()) {
                            SystemToggle.setWifiEnabled(LockConfig.getInstance().getContext(),false);
                            LockSettings.getInstance().setWifiClosed(true);
                        } else if ("BLUE_TEETH".equalsIgnoreCase(packageName) && LockSettings.getInstance().isBluetoothLockEnabled()) {
                            SystemToggle.setBluetoothEnabled(LockConfig.getInstance().getContext(),false);
                        }
                        clearCurrentLock();
                        AppListProvider.refresh(context);
                        LockEventRecorder.record("1", unlockCount + "");
                    }
                }

                @Override
                public void onClose() {
                    if(null != lockInterface){
                        lockInterface.onClose();
                    }else{
                        if ("WIFI".equalsIgnoreCase(packageName) && LockSettings.getInstance().isWifiLockEnabled()) {
                            SystemToggle.setWifiEnabled(LockConfig.getInstance().getContext(),false);
                            LockSettings.getInstance().setWifiClosed(true);
                        } else if ("BLUE_TEETH".equalsIgnoreCase(packageName) && LockSettings.getInstance().isBluetoothLockEnabled()) {
                            SystemToggle.setBluetoothEnabled(LockConfig.getInstance().getContext(), false);
                        }
                        clearCurrentLock();
                    }
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onHide() {

                }});
            // Any Throwable during the show, errors included, is printed and swallowed, and the
            // fields keep whatever was set up to that point.
            topView.onPresented(loadingState);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    /**
     * The current app is cleared even when no view exists.
     */
    public void clearCurrentLock() {
        LockSettings.getInstance().setCurrentLockApp("");
        if (topView != null) {
            destroyView();
        }
    }
    private void removeTopView(){
        try {
            Logger.log("remove top view");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                windowManager.removeViewImmediate(topView);
            } else {
                windowManager.removeViewImmediate(topView);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    /**
     * LockerTopActivity and FingerprintActivity are closed even when no view exists.
     */
    void destroyView() {
        LockerTopActivity.close();
        FingerprintActivity.close();
        if (topView != null) {
            removeTopView();
            // The view is detached from the window before destroy, and topView and viewShown are
            // reset so that the next show builds a new view.
            topView.destroy();
            Log.d("AppLockerView", "destroy");
            topView = null;
            viewShown = false;
        }
    }


    public LockerView getTopView() {
        return topView;
    }
}
