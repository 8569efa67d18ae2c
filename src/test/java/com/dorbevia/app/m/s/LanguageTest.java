/*
 * Robolectric test of choosing a language in SActivity and of the MainActivity recreated in it.
 * The teardown unregisters the home from EventHub, resets the language stored through LocaleHelper
 * and sets the JVM default locale back to US, since the stored choice and Locale.setDefault both
 * outlive a single test.
 */
package com.dorbevia.app.m.s;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbevia.app.R;
import com.dorbevia.app.m.m.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Locale;

import crypto.EventHub;
import crypto.LocaleHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private MainActivity home;

    @After
    public void tearDown() {
        EventHub.getInstance().unregister(home);
        LocaleHelper.setLanguage(RuntimeEnvironment.getApplication(), "");
        Locale.setDefault(Locale.US);
    }

    @Test
    public void aNewLanguageRecreatesTheHomeInItAndReopensTheSettings() {
        SActivity settings = Robolectric.buildActivity(SActivity.class).setup().get();
        // System default, English and Deutsch: the languages whose strings ship.
        assertEquals(3, ((ViewGroup) settings.findViewById(R.id.s_languages)).getChildCount());
        ArrayList<View> found = new ArrayList<>();
        settings.findViewById(R.id.s_languages).findViewsWithText(found, "Deutsch", View.FIND_VIEWS_WITH_TEXT);
        // Tapping the first view containing "Deutsch" stores "de", finishes settings and starts
        // MainActivity.
        found.get(0).performClick();

        assertEquals("de", LocaleHelper.getLanguage(settings));
        assertTrue(settings.isFinishing());
        Intent relaunch = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // A new home is created: the old one is cleared, not handed the intent (SINGLE_TOP).
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP,
                relaunch.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

        // Built from the relaunch intent, the new home's resources use the stored language.
        home = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        assertEquals("de", home.getResources().getConfiguration().locale.getLanguage());
        // The home shows German: its clean button reads "Bereinigen", its drawer button "Menü".
        assertEquals("Bereinigen", ((TextView) home.findViewById(R.id.i1)).getText().toString());
        assertEquals("Menü", ((TextView) home.findViewById(R.id.tv_menu)).getText().toString());
        assertFalse(home.isFinishing());
        // The recreated home at once starts SActivity again, returning the user to the settings.
        assertEquals(SActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
