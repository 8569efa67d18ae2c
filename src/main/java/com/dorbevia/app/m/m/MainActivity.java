/*
 * Runs the home screen: three feature tiles, a junk-clean view and button, a navigation drawer,
 * and a toolbar whose icon reflects a config flag. Junk taps go through a storage permission
 * request whose callback opens the clean screen. EventHub events update the clean view text and
 * rebuild drawer menus after a config change, so the activity registers in onCreate and
 * unregisters in onDestroy. Intents, at creation and via onNewIntent, set backFlag and
 * userEntered, which feed the auto-start helper and the periodic active report; back needs two
 * presses within two seconds to exit.
 */
package com.dorbevia.app.m.m;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbevia.app.R;
import com.dorbevia.app.m.s.JCActivity;
import com.brivetix.app.MyApp;
import com.brivetix.app.modules.main.NavigationFragment;
import com.brivetix.app.modules.main.view.FlippableView;
import com.brivetix.app.modules.main.view.HomeClearView;
import com.brivetix.common.base.BaseActivity;

import java.util.HashSet;

import crypto.ConfigManager;
import crypto.JunkShowEvent;
import crypto.FeatureType;
import crypto.AutoStartHelper;
import crypto.UpdateDialog;
import crypto.UpdateManager;
import crypto.EventTracker;
import crypto.LocaleHelper;
import crypto.PageHelper;
import crypto.DebugLog;
import crypto.StatsReporter;
import crypto.PermissionCallback;
import crypto.Prefs;
import crypto.Analytics;
import crypto.ExitHandler;
import crypto.EventHub;
import crypto.EventSubscriber;

public class MainActivity extends BaseActivity implements NavigationFragment.NavigationListener,
        AutoStartHelper.Callback {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private FlippableView phoneBoostView;
    private FlippableView cpuView;
    private FlippableView batteryView;
    private HomeClearView clearView;
    private TextView cleanButton;
    private boolean backFlag;
    private AutoStartHelper autoStartHelper;
    private long lastBackPressTime;
    /**
     * Action to run once the drawer finishes closing; set by onItemSelected and cleared whenever
     * the drawer opens.
     */
    private DrawerCallback drawerCallback;
    private HashSet<String> startActions = new HashSet<>();
    private NavigationFragment navigationFragment = null;

    {
        startActions.add("START_ACTIVITY_ACTION_MONITOR");
        startActions.add("START_ACTIVITY_ACTION_EXIT");
        startActions.add("START_ACTIVITY_ACTION_CLEAN");
    }

    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Set from the "userEnter" extra; only then does onResume repeat the active report.
     */
    private boolean userEntered = false;

    /**
     * Time of the last active report, starting at construction.
     */
    private long lastActiveTime = System.currentTimeMillis();

    /**
     * Twelve hours in milliseconds: 1000 * 60 * 60 * 12 = 43200000, which fits in an int before
     * widening to long.
     */
    private long activeInterval = 1000 * 60 * 60 * 12;


    private FlippableView.OnTypeClickListener flipListener
            = new FlippableView.OnTypeClickListener() {
        @Override
        public void onTypeClick(FeatureType type) {
            switch (type) {
                case JUNK:
                    requestStoragePermission();
                    break;
                default:
                    break;
            }
        }
    };

    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onDenied(String permission, boolean granted, boolean neverAskAgain) {
            // Shows the explanation dialog when the permission was refused or can no longer be
            // requested.
            if (!granted || neverAskAgain) {
                MainActivity.this.showPermissionDialog(R.string.su, R.string.sv);
            }
        }

        @Override
        public void onGranted() {
            // With permission granted, the clean screen opens tagged with "Main" as its source.
            startActivity(new Intent(MainActivity.this, JCActivity.class)
                    .putExtra("source", "Main"));
        }
    };

    public void openSettingsPage() {
        PageHelper.open(this, PageHelper.SETTINGS, null);
    }

    /**
     * Builds an intent for this activity whose flags are its current flags with the
     * exclude-from-recents bit cleared.
     */
    public static Intent createHomeIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    @Override
    public void onItemSelected(DrawerCallback dismissCallback) {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        drawerCallback = dismissCallback;
    }

    @Override
    public void onCloseRequested() {
        updateNavigationIcon();
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void showAutoStartDialog(final String action) {
        // The dialog is skipped while the activity is finishing, so it never opens on a closing
        // window.
        if (!isFinishing()) {
            new AlertDialog.Builder(this).setIcon(R.mipmap.a4).setTitle(R.string.um)
                    .setMessage(R.string.gy)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {

                            // Starting the given action may fail when nothing handles it; the
                            // failure is ignored and the helper is told the dialog was confirmed
                            // either way.
                            try {
                                final Intent intent = new Intent(action);
                                startActivity(intent);
                            } catch (final Exception ignored) {
                            }
                            autoStartHelper.onAutoStartConfirmed();
                            EventTracker.track("Click_AutoStart_Dialog");
                        }
                    }).setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            }).create().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al);
        // Checked first so the same instance is not registered twice.
        if (!EventHub.getInstance().isRegistered(this)) {
            EventHub.getInstance().register(this);
        }
        openSettingsPage();
        bindViews();
        setupToolbar();
        setupFlippableTypes();
        setupDrawer();
        // Must run before the AutoStartHelper is created, because backFlag is read from the intent
        // here and passed to its constructor.
        handleIntent(getIntent());
        autoStartHelper = new AutoStartHelper(backFlag, this);
        // After 1.5 seconds the update dialog is shown if the manager asks for it and the activity
        // is still alive; the manager is then told it was shown.
        phoneBoostView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && UpdateManager.getInstance().shouldShowUpdateDialog()) {
                    new UpdateDialog(MainActivity.this).show();
                    UpdateManager.getInstance().onUpdateDialogShown();
                }
            }
        }, 1500);

        StatsReporter.reportAction("HomeViewShow");
    }

    @EventSubscriber
    public void onEventMainThread(final JunkShowEvent junkShowEvent) {
        Log.e(tag, "onEvent" + junkShowEvent.text);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearView.setShowTxt(junkShowEvent.text);
            }
        });
        if (junkShowEvent.shouldAnimate()) {
            clearView.setPendingStartAnim(true);
        }
    }

    @EventSubscriber
    public void onEventMainThread(ConfigManager.ConfigEvent event) {
        DebugLog.log(tag, "onEventMainThread", "ConfigEvent", event.code);
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                navigationFragment.refreshMenus();
                updateNavigationIcon();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected;
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                selected = true;
                StatsReporter.reportAction("HomeSideToolCli");
                break;
            default:
                selected = super.onOptionsItemSelected(item);
        }
        return selected;
    }

    private void bindViews() {
        drawerLayout = findViewById(R.id.hv);
        phoneBoostView = findViewById(R.id.hx);
        cpuView = findViewById(R.id.hy);
        batteryView = findViewById(R.id.hz);
        clearView = findViewById(R.id.i0);
        cleanButton = findViewById(R.id.i1);
        navigationFragment = (NavigationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.i2);


        // The button and the clear view both lead to the same storage permission request.
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatsReporter.reportAction("HomeCleanBallCli");
                MainActivity.this.requestStoragePermission();

            }
        });

        clearView.setClickCallback(new HomeClearView.ClickCallback() {
            @Override
            public void onClick() {
                StatsReporter.reportAction("HomeButtonCli");
                MainActivity.this.requestStoragePermission();

            }
        });

    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.ew);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("");
        updateNavigationIcon();
        // A separate menu view also opens the drawer, alongside the toolbar's home button.
        findViewById(R.id.tv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
                StatsReporter.reportAction("HomeSideToolCli");
            }
        });
        setSupportActionBar(toolbar);
    }

    private void updateNavigationIcon() {
        // The dot icon appears only while the config enables app lock and the user has not yet
        // clicked the new item; otherwise the plain icon is used.
        boolean shouldShowDot =
                ConfigManager.getConfig().getConsts().isShowAppLock() &&
                        !Prefs.getBoolean("is_click_new_item", false);
        if (shouldShowDot) {
            toolbar.setNavigationIcon(R.drawable.cg);
        } else {
            toolbar.setNavigationIcon(R.drawable.oa);
        }
    }

    private void setupDrawer() {
        drawerLayout = findViewById(R.id.hv);
        drawerLayout.setFocusableInTouchMode(false);
        drawerLayout.addDrawerListener(
                new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(final View drawerView, final float slideOffset) {

                    }

                    @Override
                    public void onDrawerOpened(final View drawerView) {
                        // Opening the drawer drops any callback left from an earlier selection so
                        // it cannot run on a later close.
                        drawerCallback = null;
                        updateNavigationIcon();
                        EventTracker.track("Show_Leftside");
                        Analytics.sendEvent("HOME", "HomeSideToolCli", null, null, null, null);
                        DebugLog.log("HomeSideToolCli");

                    }

                    @Override
                    public void onDrawerClosed(final View drawerView) {
                        // Runs the action chosen in the drawer only after the drawer has fully
                        // closed.
                        if (drawerCallback != null) {
                            drawerCallback.onDrawerClosed();
                        }
                    }

                    @Override
                    public void onDrawerStateChanged(final int newState) {

                    }
                });
    }

    private void setupFlippableTypes() {
        phoneBoostView.setType(FeatureType.PHONE_BOOST);
        cpuView.setType(FeatureType.CPU);
        batteryView.setType(FeatureType.BATTERY);
        phoneBoostView.setOnTypeClickListener(flipListener);
        cpuView.setOnTypeClickListener(flipListener);
        batteryView.setOnTypeClickListener(flipListener);
    }

    /**
     * Shows cleaned when the last clean falls within the configured interval. With a one-hour
     * interval and a clean 30 minutes ago the view shows cleaned; with no recorded clean,
     * junk_time defaults to 0, the elapsed time is huge and it shows uncleaned.
     */
    private void updateClearButton() {
        long junkCleanInterval = ConfigManager.getConfig().getInterval().getJunkClean().getJunkCleanInterval();
        long junkTime = Prefs.getLong("junk_time", 0L);
        if (System.currentTimeMillis() - junkTime < junkCleanInterval) {
            clearView.showCleaned();
        } else {
            clearView.showUncleaned();
        }
    }

    /**
     * Uses the same interval test as updateClearButton to choose the button text.
     */
    private void updateCleanText() {
        long junkCleanInterval = ConfigManager.getConfig().getInterval().getJunkClean().getJunkCleanInterval();
        long junkTime = Prefs.getLong("junk_time", 0L);
        if (System.currentTimeMillis() - junkTime < junkCleanInterval) {
            cleanButton.setText(getString(R.string.is));
        } else {
            cleanButton.setText(getString(R.string.it));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clear view animation while the screen is not in the foreground.
        clearView.stopAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsReporter.reportValue("Enter_App",
                null, null);
        autoStartHelper.checkAutoStart();
        // Repeats the active report when the intent carried userEnter and more than 12 hours
        // passed since the last report; resuming 13 hours after creation reports again and resets
        // the timer.
        if (userEntered
                && System.currentTimeMillis() - lastActiveTime > activeInterval) {
            StatsReporter.reportEvent("real_active", null, null, null);
            lastActiveTime = System.currentTimeMillis();
        }
    }

    private void requestStoragePermission() {
        requestPermissionsWithCallback(permissionCallback,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateCleanText();
        // A pending start animation from a JunkShowEvent takes priority over refreshing the
        // cleaned state.
        if (clearView.hasPendingStartAnim()) {
            clearView.playStartAnim();
        } else {
            updateClearButton();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer; otherwise exiting needs a second press within 2000 ms. A
        // press 1.5 s after the toast exits, while one after 2.5 s shows the toast again and
        // restarts the window.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, R.string.qv, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return;
            }
            finish();
            ExitHandler.handleExit(this);
            // The first stay time, in whole seconds, is reported only when a start time was
            // recorded.
            if (0 != MyApp.getStartTime()) {
                StatsReporter.reportTiming("FirstStayTime", "" + (
                        System.currentTimeMillis() - MyApp.getStartTime()) / 1000);
            }
            StatsReporter.reportAction("HomeCloseShow");
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        LocaleHelper.applyLocale(newBase);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // An intent carrying the "language" extra restarts the screen by launching it again
            // and finishing this instance.
            if (intent.getBooleanExtra("language", false)) {
                startActivity(intent);
                finish();
                return;
            }
            // Replacing the stored intent keeps getIntent() in step with the latest delivery.
            setIntent(intent);
            handleIntent(intent);
        }
    }

    private void handleIntent(Intent intent) {
        Log.e(tag, "handleIntent, action = " + intent.getAction());
        // Notification "home" clicks are only tracked and return early, leaving backFlag and
        // userEntered as they were.
        String source = intent.getStringExtra("NotificationBar");
        if ("home".equals(source)) {
            EventTracker.track("Click_Home");
            return;
        }
        int action = intent.getIntExtra("action", 0);
        // Action 4097 opens the clean screen directly and also returns before the flags are read.
        if (action == 4097) {
            startActivity(new Intent(MainActivity.this, JCActivity.class));
            return;
        }
        // Missing extras reset both flags to false.
        backFlag = intent.getBooleanExtra("back", false);
        userEntered = intent.getBooleanExtra("userEnter", false);
    }

    @Override
    protected void onDestroy() {
        DebugLog.logTagged("TAG", "onDestroy main");
        // Unregisters before the superclass teardown, matching the registration made in onCreate.
        EventHub.getInstance().unregister(this);
        super.onDestroy();
        clearView.release();
    }

    public interface DrawerCallback {

        void onDrawerClosed();
    }

}
