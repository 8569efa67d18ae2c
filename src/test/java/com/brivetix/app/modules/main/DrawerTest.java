/*
 * Robolectric tests of the home screen's side drawer. Each test builds a MainActivity through
 * startHome, opens the drawer from the toolbar, taps rows found by their title text, and checks
 * which activity the tap started, which tags and badges the rows show, and what stays stored in
 * Prefs. tap waits through settle for the drawer to open and again for it to close before it reads
 * the started intent, so a row's action is judged only once the drawer is shut. tearDown
 * unregisters the last home built from EventHub, so a test that builds a second home must
 * unregister the first one itself.
 */
package com.brivetix.app.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevia.app.R;
import com.dorbevia.app.a.u.m.AMActivity;
import com.dorbevia.app.b.u.BFActivity;
import com.dorbevia.app.m.c.CCActivity;
import com.dorbevia.app.m.f.FActivity;
import com.dorbevia.app.m.i.PaywallTest;
import com.dorbevia.app.m.i.VActivity;
import com.dorbevia.app.m.i.VRActivity;
import com.dorbevia.app.m.m.MainActivity;
import com.dorbevia.app.m.n.NMActivity;
import com.dorbevia.app.m.p.PBActivity2;
import com.dorbevia.app.m.p.PMActivity;
import com.dorbevia.app.m.p.a.BSActivity;
import com.dorbevia.app.m.s.JCActivity;
import com.dorbevia.app.m.s.SActivity;
import com.dorbevia.app.m.s.SBActivity;
import com.dorbevia.applock.activity.AppLockerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import crypto.EventHub;
import crypto.ExtraKeys;
import crypto.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * The activity under test. startHome replaces it, and tearDown only sees the latest one.
     */
    private MainActivity home;
    private DrawerLayout drawer;

    @After
    public void tearDown() {
        EventHub.getInstance().unregister(home);
    }

    private void startHome() {
        // setup() runs the activity through create, start and resume, so the drawer and its rows
        // exist before any lookup.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = (DrawerLayout) home.findViewById(R.id.hv);
    }

    /** Lets the drawer's slide run its course. */
    private void settle() {
        // Forty steps of 20 ms move the main looper on by 800 ms in all. computeScroll after each
        // step drives the drawer's slide one step at a time, because here nothing else calls it
        // between frames.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** Opens the drawer by the toolbar's word, taps the row with this title and lets the drawer close. */
    private Intent tap(String title) {
        home.findViewById(R.id.tv_menu).performClick();
        settle();
        // Fails at once if the toolbar click did not open the drawer, rather than later when the
        // row cannot be found.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        row(title).performClick();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Takes the next intent the activity started that no earlier call has read, or null when
        // there is none. An intent left unread by an earlier tap would therefore be returned here
        // instead.
        return shadowOf(home).getNextStartedActivity();
    }

    private View row(String title) {
        // The search is limited to the view with id i2 inside the drawer, so the same title
        // elsewhere on the screen is never matched.
        return find(drawer.findViewById(R.id.i2), title);
    }

    /**
     * Searches depth-first and returns the parent of the first text view that has id se and the
     * given title, because the parent is the clickable row and holds the tag and badge views. It
     * returns null when nothing matches, and callers then fail with a NullPointerException.
     * contentEquals compares only the characters, so styled text still matches.
     */
    private static View find(View view, String title) {
        if (view.getId() == R.id.se && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String tag(String title) {
        TextView tag = (TextView) row(title).findViewById(R.id.uw);
        // A hidden tag reads as "", so the tests cannot tell a hidden tag from a visible one with
        // no text.
        return tag.getVisibility() == View.VISIBLE ? tag.getText().toString() : "";
    }

    @Test
    public void eachRowDoesItsActionWhenTheDrawerHasClosed() {
        startHome();
        // For a user without a subscription, both "Scheduled Boost" and "VIP" lead to VActivity.
        // The VIP test below expects different targets for the same two rows.
        Object[][] rows = {{"Junk Cleaner", JCActivity.class}, {"Phone Boost", PBActivity2.class},
                {"CPU Cooler", CCActivity.class}, {"Battery Saver", BSActivity.class},
                {"Photo Cleaner", PMActivity.class}, {"Big Files", BFActivity.class},
                {"App Manager", AMActivity.class}, {"Network Analysis", NMActivity.class},
                {"Scheduled Boost", VActivity.class}, {"VIP", VActivity.class},
                {"Settings", SActivity.class}, {"Feedback", FActivity.class}};
        for (Object[] row : rows) {
            assertEquals(row[0].toString(), ((Class<?>) row[1]).getName(),
                    tap((String) row[0]).getComponent().getClassName());
        }
        // Some tap in the loop must have stored a positive time under this key; the default of 0
        // makes a missing key fail.
        assertTrue(Prefs.getLong("am_last_used_time", 0) > 0);

        Intent lock = tap("App Lock");
        assertEquals(AppLockerActivity.class.getName(), lock.getComponent().getClassName());
        // App Lock is checked apart from the table because its intent must also carry this int
        // extra.
        assertEquals(ExtraKeys.AppLock.Value.SIDEBAR, lock.getIntExtra(ExtraKeys.AppLock.KEY, 0));
        // This row's intent has an action and is checked by that alone, since the loop above reads
        // getComponent().
        assertEquals(Intent.ACTION_VIEW, tap("Like us on Facebook").getAction());
        tap("Update");
        // Update starts nothing that is checked here; only the toast text tells that it ran.
        assertEquals(home.getString(R.string.update_latest), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = PaywallTest.MonthlySubscriberStore.class)
    public void aVipGetsTheVipScreensAndTitles() {
        // A subscription the store reports as owned; the paywall's setup takes it in.
        Robolectric.buildActivity(VActivity.class).setup();
        // Runs what the paywall's setup posted to the main looper, so the subscription is stored
        // before the home reads it during startHome.
        ShadowLooper.idleMainLooper();
        startHome();

        // For a subscriber, Scheduled Boost shows no tag; the next test expects "ON" for a
        // non-subscriber.
        assertEquals("", tag("Scheduled Boost"));
        assertEquals("VIP Feedback", ((TextView) row("VIP Feedback").findViewById(R.id.se)).getText().toString());
        // The icon must be created from resource jo, which is read through the shadow of the
        // drawable.
        assertEquals(R.drawable.jo,
                shadowOf(((ImageView) row("VIP").findViewById(R.id.uv)).getDrawable()).getCreatedFromResId());
        assertEquals(SBActivity.class.getName(), tap("Scheduled Boost").getComponent().getClassName());
        assertEquals(VRActivity.class.getName(), tap("VIP").getComponent().getClassName());
    }

    @Test
    public void tappedRowsLoseTheirTagAndBadgeAndNoRowTakesAnother() {
        // Set before startHome so the new home reads the flag and shows the Big Files tag.
        Prefs.putBoolean("is_trigger_big_file_red", true);
        startHome();
        assertEquals(View.VISIBLE, row("App Lock").findViewById(R.id.ux).getVisibility());
        assertEquals("NEW", tag("Big Files"));
        assertEquals("ON", tag("Scheduled Boost"));
        assertEquals("VIP", tag("VIP"));

        // A single tap clears the tags of all eight tool rows at once, while Scheduled Boost keeps
        // its "ON" tag.
        tap("Big Files");
        for (String title : new String[]{"Junk Cleaner", "Phone Boost", "CPU Cooler", "Battery Saver",
                "Photo Cleaner", "Big Files", "App Manager", "Network Analysis"}) {
            assertEquals(title, "", tag(title));
        }
        assertEquals("ON", tag("Scheduled Boost"));
        tap("VIP");
        assertEquals("", tag("VIP"));
        tap("App Lock");
        assertEquals(View.GONE, row("App Lock").findViewById(R.id.ux).getVisibility());

        // They stay cleared in a new home.
        EventHub.getInstance().unregister(home);
        // The new home reads the cleared state back, which shows the taps stored it and did not
        // only change the old views.
        startHome();
        assertEquals("", tag("Big Files"));
        assertEquals("", tag("VIP"));
        assertEquals(View.GONE, row("App Lock").findViewById(R.id.ux).getVisibility());
    }

    @Test
    public void aDrawerTargetShowsItsTitleAndGoesBackUp() {
        startHome();
        Intent target = tap("Photo Cleaner");
        AppCompatActivity screen = (AppCompatActivity) Robolectric
                .buildActivity(PMActivity.class, target).setup().get();
        assertEquals("Photo Cleaner", screen.getTitle().toString());
        ActionBar bar = screen.getSupportActionBar();
        // The up arrow must be on in the action bar's display options.
        assertNotEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        shadowOf((Activity) screen).clickMenuItem(android.R.id.home);
        // Tapping up finishes the screen rather than starting another activity.
        assertTrue(screen.isFinishing());
    }
}
