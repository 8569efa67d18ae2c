/*
 * Robolectric tests of the installed-apps screen. install registers fake packages with the shadow
 * package manager, and broadcast sends the package intents the system would send. open builds
 * AMActivity and keeps its controller for tearDown. rows polls the RecyclerView until its row
 * names read as expected, and state reads the StateView. The tests cover newest-first and by-name
 * order, a placeholder row written "-", live adds and removes, the empty state, the usage-access
 * dialog with its settings round trip, and the uninstall intent a row tap starts.
 */
package com.brivetix.appmanager.ui.apkinstall;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivetix.appmanager.view.StateView;
import com.dorbevia.app.R;
import com.dorbevia.app.a.u.m.AMActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import core.AppManagerLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every screen a test opened, so tearDown can take each one through pause, stop
     * and destroy.
     */
    private final List<ActivityController<AMActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // AppManagerLib keeps the first test's application: join it to this one.
        AppManagerLib.context = null;
        // init runs again only because context was cleared on the line before.
        AppManagerLib.init(app);
    }

    @After
    public void tearDown() {
        for (ActivityController<AMActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The package name is "test." plus the lowercased name, so "Bravo" becomes "test.bravo";
     * broadcast and the uninstall check rely on this. firstInstallTime sets the newest-first
     * order: Alpha 1000, Charlie 2000 and Bravo 3000 list as Bravo, Charlie, Alpha.
     */
    private void install(String name, long installTime) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "test." + name.toLowerCase();
        info.versionName = "1.0";
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = name;
        // sourceDir points at a real empty file, removed when the JVM exits.
        File apk = File.createTempFile(name, ".apk");
        apk.deleteOnExit();
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void broadcast(String action, String name) {
        // The data is "package:" plus the same name install built, for example
        // "package:test.delta".
        app.sendBroadcast(new Intent(action, Uri.parse("package:test." + name.toLowerCase())));
    }

    private AMActivity open() {
        ActivityController<AMActivity> controller = Robolectric.buildActivity(AMActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The rows' app names in list order, "-" for the placeholder, once the list reads so. */
    private static String rows(AMActivity screen, String expected) throws InterruptedException {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.app_recyclerview);
        String shown = null;
        for (int i = 0; i < 300 && !expected.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            StringBuilder names = new StringBuilder();
            for (int row = 0; row < list.getChildCount(); row++) {
                TextView name = (TextView) list.getChildAt(row).findViewById(R.id.app_name);
                // A row without an app_name view counts as the placeholder and is written "-".
                // Names are joined by commas, for example "Bravo,Charlie,-,Alpha".
                names.append(names.length() == 0 ? "" : ",").append(name == null ? "-" : name.getText());
            }
            shown = names.toString();
        }
        return shown;
    }

    private static StateView.ViewState state(AMActivity screen) {
        return ((StateView) screen.findViewById(R.id.stateView)).getState();
    }

    @Test
    public void listsTheAppsNewestFirstWithThePlaceholderAndSortsThem() throws Exception {
        install("Alpha", 1000);
        install("Charlie", 2000);
        install("Bravo", 3000);
        AMActivity screen = open();
        // With three apps the placeholder is the third row, both here and after sorting by name.
        assertEquals("Bravo,Charlie,-,Alpha", rows(screen, "Bravo,Charlie,-,Alpha"));
        assertEquals(StateView.ViewState.CONTENT, state(screen));

        // The date control is tapped before the name control. The sorted result checked below is
        // reached by this exact sequence.
        screen.findViewById(R.id.tv_sort_date).performClick();
        screen.findViewById(R.id.tv_sort_name).performClick();
        assertEquals("Alpha,Bravo,-,Charlie", rows(screen, "Alpha,Bravo,-,Charlie"));
    }

    @Test
    public void appsAddedAndRemovedShowUpAndAnEmptyListSaysSo() throws Exception {
        AMActivity screen = open();
        // With no test packages installed, the list is empty and the StateView reports EMPTY.
        assertEquals("", rows(screen, ""));
        assertEquals(StateView.ViewState.EMPTY, state(screen));

        install("Delta", 4000);
        // Installing alone does not reach the open screen; the ADDED broadcast is what makes it
        // show Delta.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "Delta");
        assertEquals("Delta,-", rows(screen, "Delta,-"));
        assertEquals(StateView.ViewState.CONTENT, state(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.app_recyclerview).getVisibility());

        shadowOf(app.getPackageManager()).deletePackage("test.delta");
        // The package is deleted first, so a reload triggered by REMOVED no longer finds it.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "Delta");
        assertEquals("", rows(screen, ""));
        assertEquals(StateView.ViewState.EMPTY, state(screen));
        TextView empty = (TextView) screen.findViewById(R.id.emptyTextView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.appmanager_empty), empty.getText().toString());
    }

    /** Sets this app's usage access to the given app-op mode. */
    private void usageAccess(int mode) {
        // Sets the GET_USAGE_STATS app-op mode for this process's uid and this app's package,
        // which the screen checks when it opens.
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void withoutUsageAccessItAsksForIt() throws Exception {
        install("Alpha", 1000);
        // Access is denied before open, so the screen shows its permission dialog instead of
        // loading.
        usageAccess(AppOpsManager.MODE_IGNORED);

        AMActivity declined = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.software_usage_permission_title),
                shadowOf(dialog).getTitle().toString());
        // Declining finishes the screen once the main looper has run.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(declined.isFinishing());

        AMActivity screen = open();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The accepted dialog starts the usage-access settings page for a result.
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // While access is still ignored, the list stays empty.
        assertEquals("", rows(screen, ""));
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Result code 0 is RESULT_CANCELED, yet the list loads because access is now allowed. The
        // screen therefore checks access again on any result.
        shadowOf(screen).receiveResult(settings, 0, null);
        assertEquals("Alpha,-", rows(screen, "Alpha,-"));
    }

    @Test
    public void thePermissionDialogComesBackHoweverItWasClosed() throws Exception {
        install("Alpha", 1000);
        usageAccess(AppOpsManager.MODE_IGNORED);
        AMActivity screen = open();
        FragmentManager fm = screen.getSupportFragmentManager();
        Fragment page = fm.findFragmentById(R.id.am_container);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Closing the dialog with back must not stop it from returning.
        dialog.onBackPressed();
        // Back, then the page's view is destroyed while the dialog shows: each time it comes back.
        for (int i = 0; i < 2; i++) {
            // Each detach and attach destroys and rebuilds the page's view, and each rebuild must
            // show a new dialog that is up on screen.
            fm.beginTransaction().detach(page).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            fm.beginTransaction().attach(page).commitNow();
            assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
        }
    }

    @Test
    public void aRowTapAsksToUninstallTheAppAndUpLeaves() throws Exception {
        install("Alpha", 1000);
        AMActivity screen = open();
        assertEquals("Alpha,-", rows(screen, "Alpha,-"));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.app_recyclerview);
        // Row 1 is the placeholder, per "Alpha,-", and a tap on it starts nothing.
        list.getChildAt(1).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        list.getChildAt(0).performClick();
        Intent uninstall = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The data URI names the package of the row that was tapped.
        assertEquals("package:test.alpha", uninstall.getDataString());

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
