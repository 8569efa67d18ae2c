/*
 * Shows the app-lock home screen in one of two modes, chosen by whether a password already exists.
 * With no password it shows a first-run picker of installed apps. With a password it shows an
 * expandable list of locked, suggested and installed groups, with permission rows in a header and
 * lock toggles in a footer. App data loads on the "load_installed" executor thread, and
 * LockHandler brings results back to the main thread as message 0 (build the picker), 1 (show it)
 * or 2 (show the groups). Group and toggle changes are gathered in pendingChanges and reported in
 * onDestroy, and usage access is polled every 500 ms until it is granted.
 */
package com.dorbevia.applock.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import core.UsagePermissionHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import crypto.ExtraKeys;
import crypto.ItemGroup;
import crypto.LockItem;
import crypto.AppListAdapter;
import crypto.AppScanner;
import crypto.DebugLog;
import crypto.EventTracker;
import crypto.ExitDialog;
import crypto.LockManager;
import crypto.LockRecord;
import crypto.LockReporter;
import crypto.LockServiceManager;
import crypto.LockSettings;
import crypto.LockStats;
import crypto.OverlayPermission;
import crypto.PermissionHelper;
import crypto.PrefUtils;
import crypto.R;
import crypto.RecommendAdapter;
import crypto.RecommendTipDialog;
import crypto.StatsReporter;
import crypto.SortComparator;
import crypto.TaskExecutor;
import crypto.UsageHelper;
import crypto.UsagePermissionDialog;

/**
 * 应用锁主Acitvity
 */
public class AppLockerActivity extends LockBaseActivity implements View.OnClickListener {
    private String tag = "AppLockerActivity";
    public TextView titleView;
    public RelativeLayout protectButton;
    public TextView protectText;

    public RelativeLayout recommendLayout;
    public RelativeLayout settingLayout;
    public RelativeLayout mainLayout;

    private ProgressBar loadingProgress;
    private ProgressBar mainProgress;

    public ListView appListView;
    private AppListAdapter appAdapter;
    private RecommendAdapter recommendAdapter;
    public ExpandableListView expandableList;

    /**
     * Filled on the executor thread by loadInstalledApps or reloadInstalledApps and read on the
     * main thread by buildAppList after message 0. A null result from getAppInfos is replaced by
     * an empty ConcurrentHashMap, so buildAppList can iterate without a null check.
     */
    public Map<String, LockItem> installedPackages = null;

    /**
     * First-run picker data; stays null until buildAppList runs, so updateProtectButton and
     * protectSelectedApps depend on message 0 having been handled.
     */
    public List<LockItem> appList = null;

    /**
     * These three lists are null until buildRecommendGroups runs, which happens only in password
     * mode. refreshRecommendGroups regroups these same list objects after LockManager.sortAppList
     * rather than fetching new ones.
     */
    private List<LockItem> suggestedApps;
    private List<LockItem> installedApps;
    private List<LockItem> lockedApps;

    /**
     * REQUEST_USAGE is also the request code for LockActivity, settings, security question and
     * album screens, so the REQUEST_USAGE branch of onActivityResult runs on return from any of
     * them.
     */
    private final int REQUEST_USAGE = 1000;
    private final int REQUEST_OVERLAY = 1001;

    private RelativeLayout usageLayout;
    private RelativeLayout questionLayout;

    /**
     * Set by the recommend adapter's onRefreshNeeded callback and cleared at the start of every
     * reloadInstalledApps.
     */
    private boolean needRefresh = false;
    private View headerView;
    private View footerView;

    private RelativeLayout recentLockRow;
    private RelativeLayout bluetoothLockRow;
    private RelativeLayout wifiLockRow;
    private RelativeLayout uninstallLockRow;
    private ImageView recentLockIcon;
    private ImageView bluetoothLockIcon;
    private ImageView wifiLockIcon;
    private ImageView uninstallLockIcon;
    /**
     * Cleared and refilled in place rather than replaced, so the adapter built from this list and
     * later given it through setGroups works on the same object.
     */
    private List<ItemGroup> recommendGroups;

    /**
     * 待操作数据
     */
    private Map<String, LockRecord> pendingChanges = new HashMap<>();

    /**
     * Created by initHandler before initViews, because initViews can already start loads and posts
     * that use it.
     */
    private LockHandler<AppLockerActivity> handler = null;

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive; a
     * message that arrives after the activity is collected is dropped, and unknown what values do
     * nothing.
     */
    static class LockHandler<T extends AppLockerActivity> extends Handler {
        private WeakReference<T> activityRef = null;

        LockHandler(T activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been garbage collected, in which case the message is
            // ignored.
            final AppLockerActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.buildAppList();
                        break;
                    case 1:
                        activity.showAppList();
                        break;
                    case 2:
                        activity.showRecommendList();
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("lockBase", " AppLockerActivity  onCreate ");
        setContentView(R.layout.locker_activity_main);
        // Must come before initViews: loadInstalledApps and requestUsageAccess, both reachable
        // from initViews, post to this handler.
        initHandler();
        initViews();

        AppScanner.getInstance().startScan();
        recordFirstEnter();
    }

    private void initHandler() {
        handler = new LockHandler<>(this);
    }

    public void initViews() {
        titleView = findViewById(R.id.tv_title);
        loadingProgress = findViewById(R.id.progress);
        mainProgress = findViewById(R.id.progress_main);
        appListView = findViewById(R.id.listviewApp);
        expandableList = findViewById(R.id.lv_main);
        protectText = findViewById(R.id.tv_protect);
        protectButton = findViewById(R.id.bt_button);
        // The button stays disabled until updateProtectButton finds at least one locked app in
        // appList.
        protectButton.setClickable(false);
        titleView.getPaint().setFakeBoldText(true);
        recommendLayout = findViewById(R.id.rl_commend);
        mainLayout = findViewById(R.id.rl_main);
        settingLayout = findViewById(R.id.rl_setting);

        // A stored password selects home mode; otherwise the first-run picker is shown and loaded
        // in the else branch.
        if (LockSettings.getInstance().hasPassword()) { //sp是否第一次加锁
            EventTracker.logEvent("AppLockViewShow");

            mainLayout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.GONE);

            // Reached when SetPwdActivity reports success. The locked apps are reported, then
            // usage access is requested, or, if it is already granted, onUsageAccessGranted runs
            // at once.
            if (isPasswordSetAction()) { //设置密码
                final Gson gson = new Gson();

                List<LockItem> selectedApps = LockManager.getExistingInstance().getLockedApps();
                // Serialized as a JSON array of package names in the order getLockedApps returns
                // them.
                String selectedAppsNames = gson.toJson(toNameList(selectedApps));
                LockStats.reportSelectedApps(selectedAppsNames);

                if (!UsageHelper.isUsageAccessGranted(this) ){
                    LockReporter.reportUsageRequest("0");
                    requestUsageAccess();
                } else {
                    onUsageAccessGranted();
                }
            } else {
                // Otherwise LockActivity is opened first. From Android O, a missing overlay
                // permission is requested before any usage prompt; below O, only the usage dialog
                // is shown when access is missing.
                Intent intent = new Intent();
                intent.setClass(this, LockActivity.class);
                startActivityForResult(intent, REQUEST_USAGE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!hasOverlayPermission() ){
                        requestOverlayPermission();
                    } else {
                        if (!UsageHelper.isUsageAccessGranted(this)) {
                            showUsageDialog();
                        }
                    }
                } else {
                    if (!UsageHelper.isUsageAccessGranted(this)) {
                        showUsageDialog();
                    }
                }
            }


            // The second value is "2" in home mode and "1" in the first-run branch below; fromType
            // comes from the base class.
            StatsReporter.getInstance().reportWithExtra("LOCK_HOME_PV_EVENT", "2" , "" + fromType);

            // The header and footer must be inflated before they are attached, and attaching then
            // starts the reload that fills the groups.
            initHeaderFooter();
            attachListHeaderFooter();
        } else {
            EventTracker.logEvent("AppLockFriViewShow");
            StatsReporter.getInstance().reportWithExtra("LOCK_HOME_PV_EVENT", "1" , "" + fromType);
            loadInstalledApps();
            settingLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showUsageDialog() {
        // Confirming reports "1" and goes into the same requestUsageAccess flow as the header
        // usage row, which reports "2".
        UsagePermissionDialog commonDialog = new UsagePermissionDialog(this);
        commonDialog.setListener(new UsagePermissionDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                LockReporter.reportUsageRequest("1");
                requestUsageAccess();
            }
        });
        commonDialog.show();
        EventTracker.logEvent("AppLockReqUsageDlgShow");
    }

    ///应用锁中的密码设置
    private boolean isPasswordSetAction() {
        // A null intent or a null action gives false, and only an exact match with
        // ACTION_PWD_SET_SUCCESS gives true.
        return (getIntent() != null && getIntent().getAction() != null &&
                getIntent().getAction().equals(SetPwdActivity.ACTION_PWD_SET_SUCCESS));
    }

    /**
     * apps must not be null. The result holds package names in list order.
     */
    private List<String> toNameList(List<LockItem> apps) {
        final List<String> nameList = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            nameList.add(apps.get(i).getPackageName());
        }
        return nameList;
    }

    public void loadInstalledApps() {
        // First-run path: loads on the executor thread, then message 0 builds the picker list on
        // the main thread.
        TaskExecutor.getExecutor("load_installed").execute(new Runnable() {
            @Override
            public void run() {
                installedPackages = LockManager.getExistingInstance().getAppInfos();

                if (installedPackages == null) {
                    installedPackages = new ConcurrentHashMap<>();
                }
                handler.sendEmptyMessage(0);///buildAppList

            }
        });
    }

    private void updateLockRecord(String key, String name, boolean wasLocked) {
        // The first change to a key creates a record whose initial state comes from wasLocked and
        // whose current state is the opposite; later changes only overwrite the current state.
        // Example: a locked item unlocked and then locked again gives initial "1" and current "0",
        // then "1", so persistPendingChanges drops it. The recommend callbacks pass the label as
        // key and the package name as name.
        if (pendingChanges.get(key) == null) {
            final LockRecord record = new LockRecord();
            record.setName(name);
            record.setInitialState(wasLocked ? "1" : "0");
            record.setCurrentState(wasLocked ? "0" : "1");
            pendingChanges.put(key, record);
        } else {
            pendingChanges.get(key).setCurrentState(wasLocked ? "0" : "1");
        }
    }

    private void persistPendingChanges() {
        if (pendingChanges.size() > 0) {
            // Keys are collected first and removed after the loop, because removing from the
            // HashMap while iterating its entrySet would throw ConcurrentModificationException.
            List<String> needRemove = new ArrayList<>();
            for (Map.Entry<String, LockRecord> entry : pendingChanges.entrySet()) {
                LockRecord record = entry.getValue();

                // 状态未变化的记录不上报
                if (record.getCurrentState().equals(record.getInitialState())) {
                    needRemove.add(entry.getKey());
                }
            }

            for (int i = 0; i < needRemove.size(); i++) {
                pendingChanges.remove(needRemove.get(i));
            }
            // Only records whose final state differs from their first state remain, and they are
            // sent as one JSON object keyed as in pendingChanges.
            if (pendingChanges.size() > 0) {
                final Gson gson = new Gson();
                LockStats.reportLockChanges(gson.toJson(pendingChanges));
            }
        }
    }

    public void initHeaderFooter() {
        LayoutInflater in = LayoutInflater.from(this);
        // Inflated with a null parent, because the views are attached later as list header and
        // footer rows.
        headerView = in.inflate(R.layout.locker_list_item_head, null);
        usageLayout = headerView.findViewById(R.id.rl_usage);
        questionLayout = headerView.findViewById(R.id.rl_question);

        footerView = in.inflate(R.layout.locker_list_item_footer, null);
        recentLockRow = footerView.findViewById(R.id.rl_recent);
        bluetoothLockRow = footerView.findViewById(R.id.rl_blurtooth);
        wifiLockRow = footerView.findViewById(R.id.rl_wifi);
        uninstallLockRow = footerView.findViewById(R.id.rl_item);

        recentLockIcon = footerView.findViewById(R.id.img_lock_recent);
        bluetoothLockIcon = footerView.findViewById(R.id.img_blurtooth);
        wifiLockIcon = footerView.findViewById(R.id.img_wifi);
        uninstallLockIcon = footerView.findViewById(R.id.img_unstalling);
        final ImageView warningView = headerView.findViewById(R.id.img_warning);
        // The warning icon shows whenever PermissionHelper reports camera permissions missing.
        if (!PermissionHelper.hasCameraPermissions(this)) {
            warningView.setVisibility(View.VISIBLE);
        } else {
            warningView.setVisibility(View.GONE);
        }
        // isProtectionOff returns true when no usage check is needed or the permission is held.
        // That case hides the usage row and reports tip "0"; otherwise the row is shown with item
        // "0" and tip "1".
        if (isProtectionOff()) {
            usageLayout.setVisibility(View.GONE);
            LockStats.reportUsageTip("0");
        } else {
            LockStats.reportUsageItem("0");
            LockStats.reportUsageTip("1");
            usageLayout.setVisibility(View.VISIBLE);
        }

        // The security question row hides once LockSettings reports the question state set, and
        // onResume repeats this check.
        if (LockSettings.getInstance().isSecurityQuestionState()) {
            questionLayout.setVisibility(View.GONE);
        } else {
            questionLayout.setVisibility(View.VISIBLE);
            LockStats.reportQuestionItem("0");
        }

        refreshFooterState();
    }

    public void refreshFooterState() {
        // Hides the recent row when isXiaomi is true; nothing in this activity makes that row
        // visible again.
        if (LockManager.getExistingInstance().isXiaomi()) {
            recentLockRow.setVisibility(View.GONE);
        }

        // Each footer icon mirrors its current LockSettings value: lock_state_true when on,
        // lock_state_false when off.
        setIconState(recentLockIcon, LockSettings.getInstance().isLockRecentApps());
        setIconState(bluetoothLockIcon, LockSettings.getInstance().isBluetoothLockEnabled());
        setIconState(wifiLockIcon, LockSettings.getInstance().isWifiLockEnabled());
        setIconState(uninstallLockIcon, LockSettings.getInstance().isUninstallAppState());

        // The uninstall row is hidden on every refresh, whatever its setting.
        uninstallLockRow.setVisibility(View.GONE);
    }

    private void setIconState(ImageView iv, boolean locked) {
        if (locked) {
            iv.setBackgroundResource(R.drawable.lock_state_true);
        } else {
            iv.setBackgroundResource(R.drawable.lock_state_false);
        }
    }

    /**
     * Header and footer are added before showRecommendList sets the adapter, the order ListView
     * required on older Android versions.
     */
    public void attachListHeaderFooter() {
        expandableList.addHeaderView(headerView);
        expandableList.addFooterView(footerView);
        reloadInstalledApps();
    }

    public void buildRecommendGroups() {
        // Runs on the executor thread. Each null list from LockManager becomes an empty list, so
        // the size checks below cannot throw.
        installedApps = LockManager.getExistingInstance().getUnlockedApps();
        lockedApps = LockManager.getExistingInstance().getLockedApps();
        suggestedApps = LockManager.getExistingInstance().getPendingApps();

        if (installedApps == null) {
            installedApps = new ArrayList<>();
        }

        if (lockedApps == null) {
            lockedApps = new ArrayList<>();
        }
        if (recommendGroups == null) {
            recommendGroups = new ArrayList<>();
        }
        recommendGroups.clear();

        if (suggestedApps == null) {
            suggestedApps = new ArrayList<>();
        }

        // Groups are added in the order locked, suggested, installed, and empty lists are skipped,
        // so group indices shift. Example: with no locked apps, the suggested group becomes group
        // 0 and the installed group group 1.
        if (!(lockedApps.size() <= 0)) {
            ItemGroup groupLocked = new ItemGroup();
            SortComparator vc = new SortComparator(true);
            Collections.sort(lockedApps, vc);
            groupLocked.setItems(lockedApps);
            groupLocked.setTitle(getResources().getString(R.string.recommend_group_locked));
            recommendGroups.add(groupLocked);
        }

        if (!(suggestedApps.size() <= 0)) {
            SortComparator userCountComparator = new SortComparator(true);
            Collections.sort(suggestedApps, userCountComparator);
            ItemGroup groupSuggested = new ItemGroup();
            groupSuggested.setItems(suggestedApps);
            groupSuggested.setTitle(getResources().getString(R.string.recommend_group_suggested));
            recommendGroups.add(groupSuggested);
        }

        if (!(installedApps.size() <= 0)) {
            ItemGroup groupInstalled = new ItemGroup();
            SortComparator userCountComparator = new SortComparator(true);
            Collections.sort(installedApps, userCountComparator);
            groupInstalled.setItems(installedApps);
            groupInstalled.setTitle(getResources().getString(R.string.recommend_group_installed));
            recommendGroups.add(groupInstalled);
        }
        // Message 2 runs showRecommendList on the main thread with the groups built here.
        handler.sendEmptyMessage(2);

    }


    public void reloadInstalledApps() {
        // Cleared before the load starts, so a later onRefreshNeeded call during or after this
        // load sets it again.
        needRefresh = false;
        TaskExecutor.getExecutor("load_installed").execute(new Runnable() {
            @Override
            public void run() {
                installedPackages = LockManager.getExistingInstance().getAppInfos();
                if (installedPackages == null) {
                    installedPackages = new ConcurrentHashMap<>();
                }
                // Runs on TaskExecutor's "load_installed" thread, not the main thread, so
                // buildRecommendGroups fills the lists off the UI thread. It hands over to the main
                // thread through message 2.
                buildRecommendGroups();
            }
        });
    }

    @Override
    protected boolean isLockHome() {
        return true;
    }

    /*
    buid  app  List
    */
    public void buildAppList() {
        // A new list is built on each call, on the main thread after message 0.
        appList = new ArrayList<LockItem>();

        for (LockItem apkInfo : installedPackages.values()) {
            DebugLog.print("(packageName11 :" + apkInfo.getPackageName() + apkInfo.isSelected());
            // System apps are kept only when selected, and the contacts and settings packages are
            // always left out, compared without case.
            if (apkInfo.isSystem() ) {
                    if (!apkInfo.isSelected()) {
                        continue;
                    }

            }
            DebugLog.print("(packageName110 :" + apkInfo.getPackageName() + apkInfo.isSelected());
            if ("com.android.contacts".equalsIgnoreCase(apkInfo.getPackageName()) || "com.android.settings".equalsIgnoreCase(apkInfo.getPackageName())) {
                continue;
            }

            // The picker holds the LockItem.copy results rather than the entries of
            // installedPackages.
            LockItem curInfo = LockItem.copy(apkInfo);

            appList.add(curInfo);

        }
        // After sorting, only the first ten entries are checked, and those that are selected start
        // locked. The counter runs from 10 down to 0, so the eleventh item breaks. Example: with 4
        // selected apps, 3 of them in the top ten, 3 start locked.
        SortComparator userCountComparator = new SortComparator(true);
        Collections.sort(appList, userCountComparator);
        // 前10个应用中的推荐应用默认选中
        int size = 10;
        for (LockItem curInfo : appList) {
            if (size-- <= 0) {
                break;
            }
            if (curInfo.isSelected()) {
                curInfo.setLocked(true);
            }

        }
        DebugLog.print("(packageName110000:" + appList.size());
        // Message 1 shows the list built here.
        handler.sendEmptyMessage(1);////showAppList

    }

    public boolean isProtectionOff() {

        // When a usage check is needed, the result is whether the usage permission is held;
        // otherwise it is always true.
        if (UsageHelper.needsUsageCheck(this)) {

            return UsagePermissionHelper.hasPermission(this);

        } else {
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These rows exist only in home mode; in first-run mode initHeaderFooter never runs and
        // both fields stay null.
        if (usageLayout != null) {
            if (isProtectionOff()) {
                usageLayout.setVisibility(View.GONE);
            } else {
                usageLayout.setVisibility(View.VISIBLE);
            }
        }

        if (questionLayout != null) {
            if (LockSettings.getInstance().isSecurityQuestionState()) {
                questionLayout.setVisibility(View.GONE);
            } else {
                questionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(tag, "onActivityResult");
        if (REQUEST_USAGE == requestCode) {
            // Cleared on any REQUEST_USAGE return, including those from the settings, question and
            // album screens that share this code.
            ExtraKeys.isRequestingUsage = false;
            if (UsageHelper.isUsageAccessGranted(this)) {
                EventTracker.logEvent("AppLockReqUsageSuccess");
            } else {
                EventTracker.logEvent("AppLockReqUsageFail");
            }
        } else if (requestCode == REQUEST_OVERLAY) {
            DebugLog.logTagged(tag, "onActivityResult, requestCodeCheckOverlay = 1001");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // After a 600 ms delay the overlay permission is checked again; if it is now held
                // and usage access is still missing, the same steps as the O branch of
                // requestUsageAccess run.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(tag, "run: hasOverlay() = " + AppLockerActivity.this.hasOverlayPermission());
                        if (AppLockerActivity.this.hasOverlayPermission() ) {
                            if (!UsageHelper.isUsageAccessGranted(AppLockerActivity.this)) {
                                postUsageSettings(300L);
                                handler.removeCallbacks(checkUsageRunnable);
                                handler.post(checkUsageRunnable);
                                showUsageTip();
                            }

                        }
                    }
                }, 600);

            }
        }
    }

    public void updateProtectButton() {
        // Counts locked items in appList; zero disables the button and any other count enables it.
        // Example: 3 locked apps give the label text followed by "(3)".
        int choosedCount = 0;
        for (int i = 0; i < appList.size(); i++) {
            if (appList.get(i).isLocked()) {
                choosedCount++;
            }
        }
        if (choosedCount == 0) {
            protectButton.setBackgroundResource(R.drawable.lock_clean_btn_bg_false);
            protectButton.setClickable(false);
        } else {
            protectButton.setBackgroundResource(R.drawable.common_btn_selector);
            protectButton.setClickable(true);
        }
        protectText.setText(String.format(Locale.getDefault(), "%s(%d)", getString(R.string.recommend_button), choosedCount));
    }

    /**
     * 跳转至Usage授权界面
     */
    private void requestUsageAccess() {
        // From Android O the overlay permission is requested before usage access. Without it, the
        // flow goes on from onActivityResult under REQUEST_OVERLAY. With it, or below O, the
        // settings open and polling starts here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (hasOverlayPermission()) {
                postUsageSettings(300L);
                // Removing before posting keeps only one polling chain alive, even when the usage
                // flow is started more than once.
                handler.removeCallbacks(checkUsageRunnable);
                handler.post(checkUsageRunnable);
                showUsageTip();
            } else {
                requestOverlayPermission();
            }
        } else {

            postUsageSettings(0L);
            //打开查看权限的页面做检查
            handler.removeCallbacks(checkUsageRunnable);
            handler.post(checkUsageRunnable);
            showUsageTip();

        }
    }

    private void postUsageSettings(long time) {
        // Opens the usage access settings after the given delay, 300 ms on the Android O path and
        // 0 below O. The result returns under REQUEST_USAGE.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivityForResult(intent, REQUEST_USAGE);
            }
        }, time);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        OverlayPermission.request(this, REQUEST_OVERLAY);
    }

    /**
     * 弹出Usage授权提示
     */
    private  void showUsageTip(){
        // The usage guide appears 500 ms later and is skipped if the activity is already
        // finishing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AppLockerActivity.this.isFinishing()) {
                    EventTracker.logEvent("AppLockUsageTipDlgShow");
                    UsageHelper.showUsageGuide(AppLockerActivity.this);
                }
            }
        }, 500);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean hasOverlayPermission() {
        return OverlayPermission.isGranted(this);
    }


    /**
     * Called after each lock or unlock. The three cached lists are regrouped after
     * LockManager.sortAppList, with no SortComparator pass. In first-run mode the lists are still
     * null, so no groups are added and nothing is expanded.
     */
    private void refreshRecommendGroups(LockItem app) {
        if (recommendGroups == null) {
            recommendGroups = new ArrayList<ItemGroup>();
        }
        LockManager.getExistingInstance().sortAppList(app);

        recommendGroups.clear();

        if (!(lockedApps == null || lockedApps.size() <= 0)) {
            ItemGroup groupLocked = new ItemGroup();
            groupLocked.setItems(lockedApps);
            groupLocked.setTitle(getResources().getString(R.string.recommend_group_locked));
            recommendGroups.add(groupLocked);
        }

        if (!(suggestedApps == null || suggestedApps.size() <= 0)) {
            ItemGroup groupSuggested = new ItemGroup();
            groupSuggested.setItems(suggestedApps);
            groupSuggested.setTitle(getResources().getString(R.string.recommend_group_suggested));
            recommendGroups.add(groupSuggested);
        }

        if (!(installedApps == null || installedApps.size() <= 0)) {
            ItemGroup groupInstalled = new ItemGroup();
            groupInstalled.setItems(installedApps);
            groupInstalled.setTitle(getResources().getString(R.string.recommend_group_installed));
            recommendGroups.add(groupInstalled);
        }
        if (recommendAdapter != null) {
            recommendAdapter.setGroups(recommendGroups);
            recommendAdapter.notifyDataSetChanged();
        }
        // Every group is expanded again, because the number of non-empty groups can change between
        // calls.
        for (int i = 0; i < recommendGroups.size(); i++) {
            expandableList.expandGroup(i);
        }
    }

    //显示推荐应用列表
    public void showRecommendList()
    {
        // Runs on the main thread via message 2. The first call creates the adapter and its
        // callbacks; later calls only swap in the groups and refresh.
        mainProgress.setVisibility(View.GONE);
        expandableList.setVisibility(View.VISIBLE);
        if (recommendAdapter == null)
        {
            recommendAdapter = new RecommendAdapter(recommendGroups, this, new RecommendAdapter.OnLockChangeListener() {
                @Override
                public void onRefreshNeeded() {
                    needRefresh = true;
                }

                @Override
                public void onLock(final LockItem app) {
                    // Locking records wasLocked false, keyed by label with the package name as
                    // name; onUnlock below records true.
                    if (app != null) {
                        EventTracker.logEventWithLabel("AppLockAddAppCli", app.getLabel());
                        LockManager.getExistingInstance().lockApp(app);
                        refreshRecommendGroups(app);
                        updateLockRecord(app.getLabel(), app.getPackageName(), false);
                    }

                }

                @Override
                public void onUnlock(final LockItem app) {
                    if (app != null) {
                        EventTracker.logEventWithLabel("AppLockMoveAppCli", app.getLabel());
                        LockManager.getExistingInstance().unlockApp(app);
                        refreshRecommendGroups(app);
                        updateLockRecord(app.getLabel(), app.getPackageName(), true);
                    }
                }
            });
            expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;///消费点击，分组保持展开
                }
            });
            expandableList.setAdapter(recommendAdapter);
            for (int i = 0; i < recommendGroups.size(); i++) {
                expandableList.expandGroup(i);
            }
        } else {

            recommendAdapter.setGroups(recommendGroups);
            recommendAdapter.notifyDataSetChanged();

            for (int i = 0; i < recommendGroups.size(); i++) {
                expandableList.expandGroup(i);
            }

        }
    }

    public void showAppList() {
        //loading progress
        loadingProgress.setVisibility(View.GONE);
        ///显示AppListView
        appListView.setVisibility(View.VISIBLE);
        appAdapter = new AppListAdapter(this, appList);
        appListView.setAdapter(appAdapter);
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes appList directly; headers are only ever added to the
                // expandable list, so picker positions are not offset.
                final LockItem info = appList.get(position);
                if (info != null) {
                    // Each click flips the item through LockManager, then the groups, the list
                    // rows and the button count are refreshed.
                    if (info.isLocked()) {
                        EventTracker.logEvent("AppLockFriDefLisCacelCli");
                        LockManager.getExistingInstance().unlockApp(info);
                    } else {
                        EventTracker.logEvent("AppLockFriAddListCli");
                        LockManager.getExistingInstance().lockApp(info);

                    }
                    refreshRecommendGroups(info);
                    appAdapter.notifyDataSetChanged();
                    updateProtectButton();
                }
            }
        });
        updateProtectButton();
    }

    public void protectSelectedApps() {
        // Locks are reset on the calling thread. The locked picker items are then gathered and
        // locked on the "DB_EXCUTE" thread.
        LockManager.getExistingInstance().resetLocks();

        List<LockItem> selected = new ArrayList<LockItem>();
       for (int i=0; i < appList.size(); i++) {
            if (appList.get(i).isLocked()) {
                selected.add(appList.get(i));
            }
        }

        // 添加锁定应用
        TaskExecutor.getExecutor("DB_EXCUTE").execute(new Runnable() {//db thread
            @Override
            public void run() {
                LockManager.getExistingInstance().lockApps(selected);
                // SetPwdActivity is posted to the main thread and started only after lockApps has
                // returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent setpwd = new Intent();
                        setpwd.setClass(AppLockerActivity.this, SetPwdActivity.class);
                        startActivity(setpwd);
                    }
                });
            }
        });


    }

    /**
     * wasLocked is the toggle's state before the click, so a tip can only appear when a toggle is
     * being turned off. It appears only if none of the other two of recent, Bluetooth and Wi-Fi is
     * on and no app in any recommend group is locked. UninstallLock has no case here, so only the
     * app check applies to it. recommendGroups must already be built, or this throws.
     */
    public boolean canShowRecommendTip(boolean wasLocked, LockType type) {
        if (wasLocked) {
            switch (type) {
                case Recent:
                    if (LockSettings.getInstance().isBluetoothLockEnabled() || LockSettings.getInstance().isWifiLockEnabled()) {
                        return false;
                    }
                    break;
                case BlueTeethLock:
                    if (LockSettings.getInstance().isLockRecentApps() || LockSettings.getInstance().isWifiLockEnabled()) {
                        return false;
                    }
                    break;
                case Wifi:
                    if (LockSettings.getInstance().isLockRecentApps() || LockSettings.getInstance().isBluetoothLockEnabled()) {
                        return false;
                    }
                    break;
            }

            // Example: turning off Recent with Bluetooth and Wi-Fi off and every group item
            // unlocked reaches this loop, finds nothing locked and returns true, so the tip dialog
            // appears.
            for (int i = 0; i < recommendGroups.size(); i++) {
                for (int j = 0; j < recommendGroups.get(i).getItems().size(); j++) {
                    LockItem app = recommendGroups.get(i).getItems().get(j);
                    if (app.isLocked()) {
                        return false;
                    }
                }
            }

            return true;
        }
        return false;
    }

    /**
     * wasLocked is the state before flipping, so !wasLocked means the toggle is now on and shows
     * the locked icon. The record is keyed and named by lockName. With wasLocked true, it stores
     * initial "1" and current "0".
     */
    public void applyLockToggle(LockType type, ImageView iv, String lockName, boolean wasLocked) {
        // Each setting is flipped from its value read now, while the icon and toast use wasLocked.
        // Callers pass that same current value, so both agree.
        switch (type) {
            case Recent:
                LockSettings.getInstance().setLockRecentApps(!LockSettings.getInstance().isLockRecentApps());
                break;
            case BlueTeethLock:
                LockSettings.getInstance().setBluetoothLockEnabled(!LockSettings.getInstance().isBluetoothLockEnabled());
                break;
            case Wifi:
                LockSettings.getInstance().setWifiLockEnabled(!LockSettings.getInstance().isWifiLockEnabled());
                break;
            case UninstallLock:
                LockSettings.getInstance().setUninstallAppState(!LockSettings.getInstance().isUninstallAppState());
                break;
        }
        if (!wasLocked) {
            iv.setBackgroundResource(R.drawable.lock_state_true);
            showToast(getString(R.string.lock_state_locked) + " " + lockName);
        } else {
            iv.setBackgroundResource(R.drawable.lock_state_false);
            showToast(getString(R.string.lock_state_unlocked) + " " + lockName);
        }

        updateLockRecord(lockName, lockName, wasLocked);
    }

    /**
     * One Toast is reused and only its text is replaced, so quick toggles update the message
     * already shown.
     */
    private Toast toast;
    private void showToast(String toastString) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), toastString, Toast.LENGTH_SHORT);
        } else {
            toast.setText(toastString);
        }
        toast.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // bt_button only responds once updateProtectButton has found at least one locked app.
        if (id == R.id.bt_button) {
            LockStats.reportProtectClick();
            EventTracker.logEvent("AppLockFriProtectCli");
            protectSelectedApps();

        } else if (id == R.id.rl_setting) {
            LockReporter.reportSettingClick();
            EventTracker.logEvent("AppLockSetCli");
            Intent intent = new Intent();
            intent.setClass(this, SettingActivity.class);
            startActivityForResult(intent, REQUEST_USAGE);
        } else if (id == R.id.rl_usage) {
            LockReporter.reportUsageRequest("2");
            LockStats.reportUsageItem("1");
            EventTracker.logEvent("AppLockReqUsageItemCli");
            requestUsageAccess();
        } else if (id == R.id.rl_question) {
            LockStats.reportQuestionItem("1");
            Intent intent = new Intent();
            intent.setClass(this, SetSecurityQuestionActivity.class);
            // The source is passed as the enum ordinal under "TYPE_FROM".
            intent.putExtra("TYPE_FROM", ExtraKeys.QuestionSource.FROME_NORAML.ordinal());
            intent.putExtra("firstSet", true);
            startActivityForResult(intent, REQUEST_USAGE);

        } else if (id == R.id.rl_photo) {
            EventTracker.logEvent("AppLockIntruderItemCli");
            // With camera permissions the album opens; otherwise the permission flow starts, and
            // onRequestPermissionsResult opens the album once both are granted.
            if (PermissionHelper.hasCameraPermissions(this)) {
                StatsReporter.getInstance().report("app_lock_album_click", "1");
                Intent intent = new Intent();
                intent.setClass(this, AlbumActivity.class);
                intent.putExtra("TYPE_FROM", ExtraKeys.QuestionSource.FROME_NORAML.ordinal());
                startActivityForResult(intent, REQUEST_USAGE);
            } else {
                StatsReporter.getInstance().report("app_lock_album_click", "0");
                requestCameraPermissions();
            }
        } else if (id == R.id.rl_recent) {
            // The current setting is passed as wasLocked. When the tip dialog appears, the toggle
            // is applied only if the user chooses not to keep it, and the state is read again at
            // that moment. setShowDialog(true) is stored as soon as the dialog shows, whatever the
            // choice.
            if (canShowRecommendTip(LockSettings.getInstance().isLockRecentApps(), LockType.Recent)) {
                final RecommendTipDialog recommendDialog = new RecommendTipDialog(this, new RecommendTipDialog.Callback()
                {
                    @Override
                    public void onResult(boolean keep) {
                        if (!keep) {
                            applyLockToggle(LockType.Recent, recentLockIcon, getString(R.string.recommend_head_recent), LockSettings.getInstance().isLockRecentApps());
                        }
                    }
                });
                recommendDialog.show();
                LockSettings.getInstance().setShowDialog(true);
            } else {
                applyLockToggle(LockType.Recent, recentLockIcon, getString(R.string.recommend_head_recent), LockSettings.getInstance().isLockRecentApps());
            }
        } else if (id == R.id.rl_blurtooth) {
            // Same flow as the recent row, for the Bluetooth setting.
            if (canShowRecommendTip(LockSettings.getInstance().isBluetoothLockEnabled(), LockType.BlueTeethLock)) {
                final RecommendTipDialog recommendDialog = new RecommendTipDialog(this, new RecommendTipDialog.Callback() {
                    @Override
                    public void onResult(boolean keep) {
                        if (!keep) {
                            applyLockToggle(LockType.BlueTeethLock, bluetoothLockIcon, getString(R.string.recommend_head_blurtooth), LockSettings.getInstance().isBluetoothLockEnabled());
                        }
                    }
                });
                recommendDialog.show();
                LockSettings.getInstance().setShowDialog(true);
            } else {
                applyLockToggle(LockType.BlueTeethLock, bluetoothLockIcon, getString(R.string.recommend_head_blurtooth), LockSettings.getInstance().isBluetoothLockEnabled());
            }
        } else if (id == R.id.rl_wifi) {
            // Same flow as the recent row, for the Wi-Fi setting.
            if (canShowRecommendTip(LockSettings.getInstance().isWifiLockEnabled(), LockType.Wifi)) {
                final RecommendTipDialog recommendDialog = new RecommendTipDialog(this, new RecommendTipDialog.Callback() {
                    @Override
                    public void onResult(boolean keep) {
                        if (!keep) {
                            applyLockToggle(LockType.Wifi, wifiLockIcon, getString(R.string.recommend_head_wifi), LockSettings.getInstance().isWifiLockEnabled());
                        }
                    }
                });
                recommendDialog.show();
                LockSettings.getInstance().setShowDialog(true);
            } else {
                applyLockToggle(LockType.Wifi, wifiLockIcon, getString(R.string.recommend_head_wifi), LockSettings.getInstance().isWifiLockEnabled());
            }
        } else if (id == R.id.rl_item) {
            // Same flow for the uninstall setting; canShowRecommendTip has no toggle case for it,
            // so only the locked-app check decides.
            if (canShowRecommendTip(LockSettings.getInstance().isUninstallAppState(), LockType.UninstallLock)) {
                final RecommendTipDialog recommendDialog = new RecommendTipDialog(this, new RecommendTipDialog.Callback() {
                    @Override
                    public void onResult(boolean keep) {
                        if (!keep) {
                            applyLockToggle(LockType.UninstallLock, uninstallLockIcon, getString(R.string.recommend_head_unstalling), LockSettings.getInstance().isUninstallAppState());
                        }
                    }
                });
                recommendDialog.show();
                LockSettings.getInstance().setShowDialog(true);
            } else {
                applyLockToggle(LockType.UninstallLock, uninstallLockIcon, getString(R.string.recommend_head_unstalling), LockSettings.getInstance().isUninstallAppState());
            }
        } else if (id == R.id.rl_back) {
            onExitRequested();
        }
    }


    private void returnToMainApp() {
        final Intent intent;
        try {
            // The target activity is loaded by class name at run time. If the class is missing,
            // nothing is started, but callers still call finish.
            intent = new Intent(this, Class.forName("com.dorbevia.app.m.m.MainActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("back", true);
        startActivity(intent);
    }

    /**
     * Built on the first exit request without a password and reused after that.
     */
    private ExitDialog exitDialog;

    public void onExitRequested() {

        // With a password, the activity leaves at once. Otherwise the exit dialog reports "0" on
        // show and "2" on confirm, which stays here, or "1" on cancel, which leaves.
        if (LockSettings.getInstance().hasPassword()) {
            returnToMainApp();
            finish();
        } else {
            if (exitDialog == null) {
                exitDialog = new ExitDialog(this, new ExitDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        EventTracker.logEvent("AppLockFriDiaConfirmCli");
                        LockStats.reportExitDialog("2");
                    }

                    @Override
                    public void onCancel() {
                        EventTracker.logEvent("AppLockFriDiaCancelCli");
                        LockStats.reportExitDialog("1");
                        returnToMainApp();
                        finish();
                    }
                });
            }
            // Repeated back presses while the dialog is open neither show it again nor report it
            // twice.
            if (!exitDialog.isShowing()) {
                LockStats.reportExitDialog("0");
                exitDialog.show();
                EventTracker.logEvent("AppLockFriDialogShow");
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Consumes Back only, which goes to the same exit path as the back button; other keys, such as
     * volume, are handed on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onExitRequested();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Reports run first, then the no-lock check, then the pending changes. Clearing the
        // handler last drops any queued polling, delayed settings launch or tip so they cannot run
        // after destroy.
        reportSettingsOnExit();
        clearLockStateIfNone();
        persistPendingChanges();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void clearLockStateIfNone() {
        // Reports only when all three toggles are off and no group item is locked. In first-run
        // mode recommendGroups is null, so nothing is reported.
        if (!LockSettings.getInstance().isBluetoothLockEnabled() && !LockSettings.getInstance().isWifiLockEnabled() && !LockSettings.getInstance().isLockRecentApps()) {
            if (recommendGroups != null) {
                for (int i = 0; i < recommendGroups.size(); i++) {
                    for (int j = 0; j < recommendGroups.get(i).getItems().size(); j++) {
                        LockItem app = recommendGroups.get(i).getItems().get(j);
                        if (app.isLocked()) {
                            return;
                        }
                    }
                }

                LockStats.reportNoLockSelected();
            }
        }

    }

    private void reportSettingsOnExit() {
        LockReporter.reportExit(this);
        LockReporter.reportExitLocks();
        LockReporter.reportExitSettings();
        // "1" is sent when the security question state is set and "2" when it is not.
        LockReporter.reportSecurityQuestionState(LockSettings.getInstance().isSecurityQuestionState() ? "1" : "2");
    }

    private void recordFirstEnter(){
        // The flag defaults to true, so only the first entry stores the timestamp and then flips
        // the flag to false.
        if (PrefUtils.getBoolean(this, "IS_FIRST_ENTER_LOCKER", true)) {
            PrefUtils.putLong(this, "FIRST_ENTER_LOCKER_TIME", System.currentTimeMillis());
            PrefUtils.putBoolean(this, "IS_FIRST_ENTER_LOCKER", false);
        }
    }


    /**
     * Request codes passed to PermissionHelper.requestPermissions and matched in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CAMERA_PERMISSION = 110 ;
    private final int REQUEST_STORAGE_PERMISSION = 111 ;

    private void requestCameraPermissions() {
        // Once the system prompt is marked unusable, a tip is shown and the app's permission
        // settings open after 500 ms. Otherwise CAMERA and WRITE_EXTERNAL_STORAGE are requested
        // together.
        if (!LockSettings.getInstance().canShowSystemPermission()) {
            PermissionHelper.showPermissionTip(this);
            // 延迟500毫秒打开权限设置
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LockStats.reportCameraSettings("0");
                    PermissionHelper.openPermissionSettings(AppLockerActivity.this);
                }
            }, 500);
        } else {
            EventTracker.logEvent("AppLockReqCameraDlgShow");
            PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.CAMERA,  Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                //因为是多个权限申请所以需要遍历每一个授权结果
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // A denial for which no rationale is to be shown disables the system
                        // prompt, so the next camera request goes through the settings route.
                        if (!PermissionHelper.shouldShowRationale(this, permissions[i])) {
                            //点击禁止后不再询问的处理方法
                            LockSettings.getInstance().setSystemPermissionCanShow(false);
                        }
                        onCameraPermissionResult(false, permissions[i]);
                    } else {
                        onCameraPermissionResult(true, permissions[i]);
                    }

                }
                // The album opens only if both permissions now hold; the tip is hidden in every
                // case.
                if (PermissionHelper.hasCameraPermissions(this)) {
                    Intent intent = new Intent();
                    intent.setClass(this, AlbumActivity.class);
                    intent.putExtra("TYPE_FROM", ExtraKeys.QuestionSource.FROME_NORAML.ordinal());
                    startActivityForResult(intent, REQUEST_USAGE);

                }
                PermissionHelper.hidePermissionTip(this);
                break;

            case REQUEST_STORAGE_PERMISSION:
                // Only the first result is checked, and a grant shows the usage guide 500 ms
                // later.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意授权
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UsageHelper.showUsageGuide(AppLockerActivity.this);
                        }
                    }, 500);
                }
                break;
        }
    }


    private void onCameraPermissionResult(boolean granted, String permission) {

        // Only the CAMERA outcome is logged; other permissions are ignored here.
        if (Manifest.permission.CAMERA.equals(permission)) {
            EventTracker.logEvent(granted ? "AppLockReqCameraSucCli" : "AppLockReqCameraFailCli");
        }
    }

    /**
     * Removes its own pending copies first, then reposts itself every 500 ms while a usage check
     * is needed and the permission is missing. Example: access granted at 1.2 s fails the checks
     * at 0, 500 and 1000 ms and passes at 1500 ms. The first passing check calls
     * onUsageAccessGranted.
     */
    Runnable checkUsageRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(checkUsageRunnable);
            boolean finish = true ;
            // 未获得Usage权限时继续轮询
            if (UsageHelper.needsUsageCheck(AppLockerActivity.this) ) {
                if ( ! UsagePermissionHelper.hasPermission(AppLockerActivity.this) ) {
                    finish = false;
                    DebugLog.logTagged(tag, "postDelayed");
                    handler.postDelayed(checkUsageRunnable, 500);
                }
            }

            if (finish) {
                onUsageAccessGranted();
            }
        }
    };

    private void onUsageAccessGranted() {
        // While isShowSuccess is false, this sets the open state, marks success shown, opens
        // LockSuccessActivity and stops polling. The service config is reapplied on every call.
        if (!LockSettings.getInstance().isShowSuccess()) {

            DebugLog.logTagged(tag, "jumpBackFromUsageSetting");
            LockSettings.getInstance().setOpenState(true);

            LockSettings.getInstance().setShowSuccess(true);
            startActivity(new Intent(this, LockSuccessActivity.class));
            handler.removeCallbacks(checkUsageRunnable);
        }
        LockServiceManager.getInstance().applyConfig(LockServiceManager.getInstance().getConfig());
    }

    /**
     * Names the footer toggles for canShowRecommendTip and applyLockToggle; UninstallLock has no
     * case in canShowRecommendTip.
     */
    public enum LockType {
        Recent,
        BlueTeethLock,
        Wifi,
        UninstallLock
    }
}
