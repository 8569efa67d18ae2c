/*
 * Robolectric tests of the VActivity paywall and the VRActivity screen a purchase opens. Every
 * test builds the paywall through open(), which runs it to resumed and drains the main looper so
 * posted work has run before any view is read. Two shadows of BillingStore replace its static
 * methods for a single test through @Config: one answers every purchase with a success result, the
 * other reports an owned purchase. State passes between the paywall and the tests through Prefs,
 * which is seeded before open() or read after a purchase attempt.
 */
package com.dorbevia.app.m.i;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorbevia.app.R;
import com.dorbevia.app.m.m.MainActivity;
import com.dorbevia.store.BillingStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import crypto.Prefs;
import crypto.PurchaseFailedDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    /** A store where the user pays: every purchase goes through. Test only. */
    @Implements(BillingStore.class)
    public static class PaidStore {
        /**
         * Returns the extras of a successful result, echoing the requested sku and payload and
         * stamping the current time, so the paywall takes its paid path.
         */
        @Implementation
        public static Intent buy(String sku, String itemType, List<String> oldSkus, String payload) {
            return new Intent().putExtra(BillingStore.RESPONSE_CODE, BillingStore.RESULT_OK)
                    .putExtra(BillingStore.PURCHASE_SKU, sku)
                    .putExtra(BillingStore.PURCHASE_TIME, System.currentTimeMillis())
                    .putExtra(BillingStore.PURCHASE_PAYLOAD, payload);
        }
    }

    /** A store where the user owns a running monthly subscription. Test only. */
    @Implements(BillingStore.class)
    public static class MonthlySubscriberStore {
        /**
         * One owned purchase of whatever item type is asked for, timestamped now.
         */
        @Implementation
        public static List<BillingStore.Purchase> getPurchases(String itemType) {
            return Collections.singletonList(new BillingStore.Purchase("com.brivetix.app.monthly_vip",
                    itemType, System.currentTimeMillis(), "payload"));
        }
    }

    /**
     * setup() runs create, start and resume; idling the main looper afterwards lets anything
     * posted during those steps run before the caller reads views.
     */
    private static VActivity open() {
        ActivityController<VActivity> controller = Robolectric.buildActivity(VActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static String text(VActivity paywall, int id) {
        return ((TextView) paywall.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFeaturesAndTheStorePricesCachedAtTheFirstOpeningWithYearlyChosen() {
        // The first opening shows the labels without prices and the second shows them with prices,
        // so assertions on prices use the second instance.
        VActivity first = open();
        assertEquals("Monthly", text(first, R.id.ke));
        assertEquals("Yearly", text(first, R.id.kf));
        VActivity paywall = open();

        assertEquals("Monthly\n$4.99 $7.13", text(paywall, R.id.ke));
        assertEquals("Yearly\n$29.99 $42.84", text(paywall, R.id.kf));
        assertTrue(((RadioButton) paywall.findViewById(R.id.kf)).isChecked());
        assertTrue(paywall.findViewById(R.id.ke).isEnabled());
        assertEquals(paywall.getString(R.string.vip_get_it_now), text(paywall, R.id.kg));
        // The first page lists the features the other pages show one by one.
        View firstPage = ((ViewPager) paywall.findViewById(R.id.k7)).getChildAt(0);
        ArrayList<View> found = new ArrayList<>();
        // Both lookups append to the same list, so the expected size of 2 counts the matches of
        // the two strings together.
        firstPage.findViewsWithText(found, paywall.getString(R.string.rl), View.FIND_VIEWS_WITH_TEXT);
        firstPage.findViewsWithText(found, paywall.getString(R.string.rn), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());
    }

    @Test
    @Config(shadows = MonthlySubscriberStore.class)
    public void aMonthlySubscriberIsOfferedTheYearlyUpgrade() {
        // Opened once and discarded, so the second opening starts from what the first one left
        // behind, as in the test above.
        open();
        VActivity paywall = open();

        // With a purchase owned, ke is disabled, kf stays checked and kg switches to string ri.
        assertFalse(paywall.findViewById(R.id.ke).isEnabled());
        assertTrue(((RadioButton) paywall.findViewById(R.id.kf)).isChecked());
        assertEquals(paywall.getString(R.string.ri), text(paywall, R.id.kg));
    }

    @Test
    public void anUnpaidPurchaseShowsTheFailureAndMarksIt() {
        VActivity paywall = open();
        // The store is not shadowed here, so the purchase started by clicking kg does not succeed;
        // idling shows the failure dialog.
        paywall.findViewById(R.id.ke).performClick();
        paywall.findViewById(R.id.kg).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseFailedDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The failure is recorded as the label "Monthly" plus a positive time, while no activity
        // starts and the paywall stays open.
        assertEquals("Monthly", Prefs.getString("paid_failure_service"));
        assertTrue(Prefs.getLong("paid_failure_time", -1L) > 0);
        assertNull(shadowOf(paywall).getNextStartedActivity());
        assertFalse(paywall.isFinishing());
    }

    @Test
    @Config(shadows = PaidStore.class)
    public void aPaidPurchaseOpensTheResultAndClearsTheFailureMarkers() {
        // Both failure markers are seeded so the test can see a paid purchase reset them.
        Prefs.putString("paid_failure_service", "Monthly");
        Prefs.putLong("paid_failure_time", 1L);
        VActivity paywall = open();
        // No option is clicked, so the preselected kf option is bought, which the result screen
        // reports with "Annual Premium 30% off".
        paywall.findViewById(R.id.kg).performClick();
        ShadowLooper.idleMainLooper();

        Intent result = shadowOf(paywall).getNextStartedActivity();
        assertEquals(VRActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("purchased", false));
        assertTrue(paywall.isFinishing());
        assertNull(Prefs.getString("paid_failure_service"));
        // Called with a default of 0L but expected to return -1L: the time key is rewritten to -1L
        // rather than removed.
        assertEquals(-1L, Prefs.getLong("paid_failure_time", 0L));

        VRActivity done = Robolectric.buildActivity(VRActivity.class, result).setup().get();
        assertEquals(done.getString(R.string.q7, "Annual Premium 30% off"),
                ((TextView) done.findViewById(R.id.ki)).getText().toString());
        // Back on the result screen restarts MainActivity and finishes the result screen.
        done.onBackPressed();
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flag is tested by mask because other flags may be set alongside it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(done.isFinishing());
    }
}
