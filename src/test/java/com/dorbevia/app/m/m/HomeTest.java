/*
 * Robolectric tests of MainActivity, built to resumed before each test and unregistered from
 * EventHub after it, so events from one test cannot reach an earlier test's activity. comeBack()
 * drives the activity through pause, stop, restart, start and resume; tests call it after changing
 * Prefs because the home applies such state when it is shown again. The tests cover the clean
 * button's two texts, exit on a second back, the storage permission path into JCActivity, the junk
 * clean round trip through JCActivity, and a config event.
 */
package com.dorbevia.app.m.m;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.brivetix.app.modules.main.view.HomeClearView;
import com.dorbevia.app.R;
import com.dorbevia.app.m.s.JCActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import crypto.ConfigManager;
import crypto.EventHub;
import crypto.Prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * One minute in milliseconds, used to place junk_time that far before now.
     */
    private static final long MINUTE = 60 * 1000L;

    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void startHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
    }

    @After
    public void leaveHome() {
        // EventHub is reached through getInstance() and outlives each test, so the home must leave
        // it.
        EventHub.getInstance().unregister(home);
    }

    private String cleanButton() {
        return ((TextView) home.findViewById(R.id.i1)).getText().toString();
    }

    private void comeBack() {
        // A full stop and restart, since a plain resume is not how the tests make the home reread
        // its state.
        controller.pause().stop().restart().start().resume();
    }

    @Test
    public void cleanStateFollowsTheJunkCleanInterval() {
        assertEquals(home.getString(R.string.it), cleanButton());
        Prefs.putLong("junk_time", System.currentTimeMillis() - 30 * MINUTE);
        comeBack();
        assertEquals(home.getString(R.string.is), cleanButton());
        Prefs.putLong("junk_time", System.currentTimeMillis() - 61 * MINUTE);
        comeBack();
        assertEquals(home.getString(R.string.it), cleanButton());
    }

    @Test
    public void backExitsOnlyWhenPressedAgainWithinTwoSeconds() throws InterruptedException {
        // The first back only shows toast qv; after 2.1 s the window has passed, so the next press
        // is again a first press and only the third, made at once, finishes.
        home.onBackPressed();
        assertEquals(home.getString(R.string.qv), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        Thread.sleep(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void cleaningAsksForStorageAndOpensTheCleanerOnceGranted() {
        home.findViewById(R.id.i1).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Cleared so the null check below sees only what happens after the denial.
        shadowOf(home).clearNextStartedActivities();
        // Both permissions denied: a dialog titled su shows and nothing starts.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.su), shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        // With both permissions granted, clicking i0 opens JCActivity directly, tagged with source
        // "Main".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.i0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(JCActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Main", next.getStringExtra("source"));
    }

    @Test
    public void junkCleanEmptiesTheCacheAndMarksTheHomeCleaned() throws Exception {
        // A 2048-byte file in the cache directory; the expected text formats that size with the
        // platform's formatShortFileSize, as the cleaner must.
        FileOutputStream junk = new FileOutputStream(new File(home.getCacheDir(), "junk.tmp"));
        junk.write(new byte[2048]);
        junk.close();
        JCActivity cleaner = Robolectric.buildActivity(JCActivity.class).setup().get();
        assertEquals(cleaner.getString(R.string.jc_found, Formatter.formatShortFileSize(cleaner, 2048)),
                ((TextView) cleaner.findViewById(R.id.jc_size)).getText().toString());

        // Cleaning deletes the file and finishes the cleaner.
        cleaner.findViewById(R.id.jc_clean).performClick();
        assertFalse(new File(home.getCacheDir(), "junk.tmp").exists());
        assertTrue(cleaner.isFinishing());
        // The JunkShowEvent reached the home: its ball grows in when the home is shown again.
        HomeClearView ball = (HomeClearView) home.findViewById(R.id.i0);
        // The event left a start animation pending on the ball, which the next return to the home
        // consumes while the button reads string is.
        assertTrue(ball.hasPendingStartAnim());
        comeBack();
        assertFalse(ball.hasPendingStartAnim());
        assertEquals(home.getString(R.string.is), cleanButton());
    }

    @Test
    public void configEventRefreshesTheMenuAndItsDot() {
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.ew);
        View badge = home.findViewById(R.id.q_).findViewById(R.id.ux);
        // Before any event the navigation icon comes from drawable cg and the badge ux is visible.
        assertEquals(R.drawable.cg, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // With is_click_new_item set, a LOCK_CONFIG event posted on the hub and delivered by
        // idling switches the icon to oa and hides the badge.
        Prefs.putBoolean("is_click_new_item", true);
        EventHub.getInstance().post(new ConfigManager.ConfigEvent(ConfigManager.ConfigEvent.LOCK_CONFIG));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.oa, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        assertEquals(View.GONE, home.findViewById(R.id.q_).findViewById(R.id.ux).getVisibility());
    }
}
