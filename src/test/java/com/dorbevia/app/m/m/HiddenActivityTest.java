/*
 * Robolectric tests of where HiddenActivity routes a launch: to TAPActivity before the terms are
 * accepted, to MainActivity with a userEnter extra once they are, and to a store page view intent
 * when started with action_update. The second test accepts the terms through TAPActivity's agree
 * button, so the HiddenActivity built right after it reads that stored agreement.
 */
package com.dorbevia.app.m.m;

import android.content.Intent;

import com.dorbevia.app.R;
import com.dorbevia.app.m.t.TAPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HiddenActivityTest {

    @Test
    public void firstStartOpensTheTerms() {
        HiddenActivity activity = Robolectric.buildActivity(HiddenActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TAPActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeingToTheTermsOpensTheHomeNowAndOnEveryLaterStart() {
        TAPActivity terms = Robolectric.buildActivity(TAPActivity.class).setup().get();
        // The same click starts MainActivity and stores the agreement the next HiddenActivity
        // start reads.
        terms.findViewById(R.id.tap_agree).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(terms).getNextStartedActivity().getComponent().getClassName());

        HiddenActivity activity = Robolectric.buildActivity(HiddenActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("userEnter", false));
    }

    @Test
    public void updateActionOpensTheStorePageAndFinishes() {
        Intent update = new Intent(RuntimeEnvironment.getApplication(), HiddenActivity.class)
                .setAction("action_update");
        HiddenActivity activity = Robolectric.buildActivity(HiddenActivity.class, update).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=com.dorbevia.app", next.getDataString());
        assertTrue(activity.isFinishing());
        // No second start follows the store page intent, so the update action does not also
        // continue to the terms or the home.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
