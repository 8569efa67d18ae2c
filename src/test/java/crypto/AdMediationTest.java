/*
 * Exercises the ad mediation layer from several sides. It checks how a fill strategy is chosen for
 * each campaign and position, and how strategies walk a list of interstitial ad keys and report to
 * a listener. It also checks how AdProtection blocks keys after repeated failures, how native ads
 * are bound into a layout, and how the config URL is built. Tests feed keys built from JSON into a
 * strategy through fill, record listener callbacks as strings in events, and idle the main looper
 * so queued callbacks run before asserting. AdProtection is a process-wide singleton, so its
 * context and initialized flag are reset before the class and after every test.
 */
package crypto;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevia.app.R;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener callbacks in arrival order: "loaded", "clicked", "closed", or the error's string
     * form.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The ad handed to the most recent onLoaded, kept so a test can show it.
     */
    private Object lastAd;

    /** AdProtection keeps its first context for the process: each test's Application sets it anew. */
    @BeforeClass
    public static void forgetAdProtectionContext() throws Exception {
        // Sets context to null and initialized to false on the singleton, so the next
        // Application's context is taken up again.
        for (String name : new String[]{"initialized", "context"}) {
            Field field = AdProtection.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(AdProtection.getInstance(), name.equals("context") ? null : false);
        }
    }

    @After
    public void tearDown() throws Exception {
        forgetAdProtectionContext();
    }

    @Test
    public void factoryPicksEachPositionsStrategyFromTheShippedConfig() {
        // Campaigns come from the config that AdConfigStore returns; positions 1 and 2 of the
        // locker and home campaigns each map to a different strategy, and a null campaign falls
        // back to DefaultFillStrategy.
        CampaignConfig.Campaign locker = campaign("locker");
        CampaignConfig.Campaign home = campaign("home");
        assertTrue(FillStrategyFactory.create(locker, position(1)) instanceof RetryFillStrategy);
        assertTrue(FillStrategyFactory.create(home, position(1)) instanceof DefaultFillStrategy);
        assertTrue(FillStrategyFactory.create(home, position(2)) instanceof PriorityFillStrategy);
        assertTrue(FillStrategyFactory.create(locker, position(2)) instanceof ImmediateFillStrategy);
        assertTrue(FillStrategyFactory.create(null, position(3)) instanceof DefaultFillStrategy);
    }

    @Test
    public void eachStrategyWalksPastAnInvalidKeyToAFillThatShowsAndCloses() {
        FillStrategy[] strategies = {new RetryFillStrategy(), new DefaultFillStrategy(),
                new ImmediateFillStrategy(), new PriorityFillStrategy()};
        for (FillStrategy strategy : strategies) {
            // Cleared per strategy, so each one is judged only on its own callbacks.
            events.clear();
            // The empty first key cannot load, so each strategy has to move on to unit-a, which
            // loads exactly once.
            fill(strategy, "home", keys("", "unit-a"));
            idle();
            assertEquals(strategy.getClass().getSimpleName(), Collections.singletonList("loaded"), events);
        }
        // lastAd holds the ad from the last strategy in the array, PriorityFillStrategy.
        assertTrue(lastAd instanceof InterstitialAdWrapper);
        ((InterstitialAdWrapper) lastAd).show();
        idle();
        // Showing and dismissing the interstitial adds closed after the loaded left by that last
        // strategy.
        assertEquals(Arrays.asList("loaded", "closed"), events);
    }

    @Test
    public void withoutAFillTheLastErrorArrivesPriorityStopsAtItsCapAndOneLoadRunsAtATime() {
        // Both keys are empty, so nothing fills and exactly one callback arrives: the error from
        // the last attempt.
        fill(new DefaultFillStrategy(), "locker", keys("", ""));
        idle();
        assertEquals(1, events.size());
        String error = events.get(0);
        // The error's string form carries its type, its message in quotes and its code.
        assertTrue(error, error.contains("type=INTERNAL_ERROR") && error.contains("'invalid request'")
                && error.contains("code=1"));

        // "home" has priority 2: its third key is never tried.
        events.clear();
        fill(new PriorityFillStrategy(), "home", keys("", "", "unit-c"));
        idle();
        // This fill reports neither a load nor an error.
        assertEquals(Collections.emptyList(), events);

        // The second fill starts while the first is still loading, so after idling only one loaded
        // has arrived.
        fill(new DefaultFillStrategy(), "locker", keys("unit-a"));
        fill(new DefaultFillStrategy(), "locker", keys("unit-b"));
        idle();
        assertEquals(Collections.singletonList("loaded"), events);
    }

    @Test
    public void adProtectionBlocksFromTheThresholdDoublingToTheCapAndClearsOnAFill() throws Exception {
        // The locker campaign's first ad key; its failure record is kept in the ad_condom_sp_map
        // preferences under the key string.
        CampaignConfig.AdKey key = campaign("locker").getAdKeys().get(0);
        AdProtection protection = AdProtection.getInstance();
        SharedPreferences records = app.getSharedPreferences("ad_condom_sp_map", 0);
        for (int failure = 1; failure <= 14; failure++) {
            protection.onFailure(key);
            // The current time in whole minutes, the unit the record's next time is compared in.
            int minute = (int) (System.currentTimeMillis() / 60000);
            int record = records.getInt(key.getKey(), 0);
            assertEquals(failure >= 5, protection.isBlocked(key));
            // Expected delay in minutes. Below five failures the stored next time is about zero,
            // so -minute cancels the minute term below. From failure 5 the delay is 32, then 64
            // and 128, up to 32 << 8 = 8192 at failure 13, and it stays there at failure 14.
            int wait = failure < 5 ? -minute : 32 << Math.min(failure - 5, 8);
            // Allows one minute of slack for a minute boundary falling between onFailure and the
            // clock reading.
            assertTrue("failure " + failure, Math.abs(protection.unpackNextTime(record) - minute - wait) <= 1);
            // The packed failure count grows with each failure but stops at 12.
            assertEquals(Math.min(failure, 12), protection.unpackFailures(record));
        }

        // A blocked key is skipped; the next one fills and clears nothing of the blocked one.
        fill(new DefaultFillStrategy(), "locker", campaign("locker").getAdKeys());
        idle();
        assertEquals(Collections.singletonList("loaded"), events);
        assertTrue(protection.isBlocked(key));

        // A success for the key removes its record entirely, which unblocks it.
        protection.onSuccess(key);
        assertFalse(protection.isBlocked(key));
        assertFalse(records.contains(key.getKey()));

        // Records of keys the ad config no longer has are dropped.
        records.edit().putInt("gone-unit", 1).putInt(key.getKey(), 1).commit();
        // The cleanup runs off the test thread, so the loop below polls up to 100 times at 20 ms,
        // about two seconds, until the stray record is gone.
        protection.removeUnusedKeys();
        for (int i = 0; i < 100 && records.contains("gone-unit"); i++) {
            Thread.sleep(20);
        }
        assertFalse(records.contains("gone-unit"));
        // A key the campaign still has keeps its record.
        assertTrue(records.contains(key.getKey()));
    }

    @Test
    public void nativeProvidersBindTheAdIntoTheTemplate() {
        // One drawable serves as the install ad's icon and as the content ad's image and logo, so
        // the icon view must hold this very object.
        final Drawable icon = new ColorDrawable(0xff3366cc);
        final NativeAd.Image image = new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return icon;
            }
        };
        AdStyle style = new AdStyle();
        // An app-list item layout serves as the template; the action and action-text ids both
        // point at the same text view.
        style.layoutId = R.layout.appmanager_lib_item_app;
        style.iconViewId = R.id.app_icon;
        style.titleViewId = R.id.app_name;
        style.bodyViewId = R.id.app_version;
        style.actionViewId = R.id.app_size;
        style.actionTextViewId = R.id.app_size;
        FrameLayout container = new FrameLayout(app);

        NativeAppInstallAdView install = (NativeAppInstallAdView) new NativeAppInstallViewProvider(app, new NativeAppInstallAd() {
            public CharSequence getHeadline() { return "Install title"; }
            public CharSequence getBody() { return "Install body"; }
            public CharSequence getCallToAction() { return "Install"; }
            public NativeAd.Image getIcon() { return image; }
            public Double getStarRating() { return 4.5; }
        }).createView(container, style);
        assertBound(install, "Install title", "Install body", "Install", icon);
        // The install ad view registers the template's icon view as its icon view.
        assertSame(install.findViewById(R.id.app_icon), install.getIconView());

        NativeContentAdView content = (NativeContentAdView) new NativeContentViewProvider(app, new NativeContentAd() {
            public CharSequence getHeadline() { return "Content title"; }
            public CharSequence getBody() { return "Content body"; }
            public CharSequence getCallToAction() { return "Open"; }
            public List<NativeAd.Image> getImages() { return Collections.singletonList(image); }
            public NativeAd.Image getLogo() { return image; }
        }).createView(container, style);
        assertBound(content, "Content title", "Content body", "Open", icon);
        // For a content ad, the same image view is registered as the logo view.
        assertSame(content.findViewById(R.id.app_icon), content.getLogoView());

        // A provider given no ad returns no view.
        assertNull(new NativeContentViewProvider(app, null).createView(container, new AdStyle()));
    }

    @Test
    public void configUrlCarriesTheAppDeviceAndShippedFileVersion() {
        // The package's version code 7 is expected as pkg_ver in the URL.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 7;
        SdkConfig sdk = new SdkConfig();
        sdk.serverUrl = "http://ads.example";
        sdk.pubId = "pub1";
        String url = AdUtils.buildConfigUrl(app, sdk);
        // With no cr value and no trailing slash on the server URL, the path is /v3/config; gaid
        // is empty and guid is whatever UserInfo gives for this app.
        assertTrue(url, url.startsWith("http://ads.example/v3/config?pubid=pub1&pkg_ver=7&gaid=&guid="
                + UserInfo.getGuid(app) + "&pkg_name=com.dorbevia.app&osv=35&new_user="));
        assertTrue(url, url.endsWith("&sdk_vername=1.0.1.0723&file_ver=1"));
        // channel is left out of the query while it is unset.
        assertFalse(url, url.contains("channel="));

        sdk.serverUrl = "http://ads.example/";
        sdk.cr = "1";
        sdk.channel = "store";
        url = AdUtils.buildConfigUrl(app, sdk);
        // With cr set the path becomes cr/config, and the server URL's trailing slash does not
        // produce a double slash.
        assertTrue(url, url.startsWith("http://ads.example/cr/config?pubid=pub1&"));
        assertTrue(url, url.endsWith("&channel=store&file_ver=1"));
    }

    private static void assertBound(android.view.View view, String title, String body, String action, Drawable icon) {
        assertEquals(title, ((TextView) view.findViewById(R.id.app_name)).getText().toString());
        assertEquals(body, ((TextView) view.findViewById(R.id.app_version)).getText().toString());
        assertEquals(action, ((TextView) view.findViewById(R.id.app_size)).getText().toString());
        assertSame(icon, ((ImageView) view.findViewById(R.id.app_icon)).getDrawable());
    }

    /**
     * Builds a load request for the placement whose listener records each callback in events and
     * keeps a loaded ad in lastAd. It then starts the strategy on the keys, passing 0, position 1
     * and null as the remaining arguments.
     */
    private void fill(FillStrategy strategy, String placement, List<CampaignConfig.AdKey> keys) {
        LoadRequest request = new LoadRequest(placement, new AdEngine.Listener() {
            public void onLoaded(Object ad) {
                lastAd = ad;
                events.add("loaded");
            }

            public void onError(AdError error) {
                events.add(error.toString());
            }

            public void onClicked() {
                events.add("clicked");
            }

            public void onClosed() {
                events.add("closed");
            }
        });
        strategy.fill(app, request, keys, 0, position(1), null);
    }

    private static CampaignConfig.Campaign campaign(String placement) {
        // Reads the placement's campaign from the config that AdConfigStore holds.
        return AdConfigStore.getConfig().getCampaign(placement);
    }

    private static AdPosition position(int id) {
        // Every position in these tests is an interstitial one.
        return new AdPosition(id, PositionConfig.Type.INTERSTITIAL);
    }

    private static List<CampaignConfig.AdKey> keys(String... ids) {
        List<CampaignConfig.AdKey> keys = new ArrayList<>();
        for (String id : ids) {
            // Each key is parsed from JSON as an AdmobInterstitial key, so an empty id gives a key
            // whose load fails.
            keys.add(new Gson().fromJson("{\"key\":\"" + id + "\",\"type\":\"AdmobInterstitial\"}",
                    CampaignConfig.AdKey.class));
        }
        return keys;
    }

    private static void idle() {
        // Runs everything queued on the main looper, where the ad callbacks are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
