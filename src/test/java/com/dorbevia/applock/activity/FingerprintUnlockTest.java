/*
 * Robolectric test with `LockEngineApp` as the application. Locking a chat with a PIN must start
 * `FingerprintActivity`, and then the shadow `FingerprintManager` reports a match or a mismatch.
 * `setUp` registers an in-memory provider named "AndroidKeyStore" so that key generation and
 * lookup by alias work on the JVM, and `tearDown` removes it again. `Generator` puts each key into
 * a static map under the alias taken from its `KeyGenParameterSpec`. `Store` reads and writes that
 * same map, so a generated key can be found through the key store. The map is never cleared, so
 * keys remain from one test to the next.
 */
package com.dorbevia.applock.activity;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;

import com.dorbevia.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import crypto.Keys;
import crypto.LockEngineApp;
import crypto.LockSettings;

import static crypto.LockEngineApp.overlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock view opens FingerprintActivity, which lets the view check the fingerprint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LockEngineApp.class)
public class FingerprintUnlockTest {
    private Application app;
    private ShadowFingerprintManager fingerprints;

    @Before
    public void setUp() {
        // `Security.addProvider` does nothing if a provider with this name is already installed.
        // `tearDown` removes it, so each test installs a new one.
        Security.addProvider(new TestKeyStoreProvider());
        app = RuntimeEnvironment.getApplication();
        LockEngineApp.screen(app, true);
        // The test expects the lock to offer the fingerprint screen only when all of these device
        // conditions hold and fingerprints are enabled in the settings.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        LockSettings.getInstance().setFingerprintEnabled(true);
    }

    @After
    public void tearDown() {
        // The monitor is stopped and the provider removed so that neither carries into the next
        // test.
        LockEngineApp.stopMonitor();
        Security.removeProvider("AndroidKeyStore");
    }

    private FingerprintActivity openFingerprintScreen() throws Exception {
        // The locked chat must start `FingerprintActivity` on the application itself, and that
        // intent is replayed into a real activity.
        LockEngineApp.lockChat(app, Keys.LockType.PIN, "1234");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FingerprintActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FingerprintActivity.class, intent).setup().get();
    }

    @Test
    public void aKnownFingerprintUnlocksAndClosesTheScreenWithTheLock() throws Exception {
        FingerprintActivity screen = openFingerprintScreen();
        // The shadow reports success to the callback that was registered through `authenticate`.
        // The results are asserted only after `runFor(0)`.
        fingerprints.authenticationSucceeds();
        LockEngineApp.runFor(0);

        // A null overlay means the lock view has been removed.
        assertNull(overlay(app));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnknownFingerprintKeepsTheLockAndSaysSo() throws Exception {
        FingerprintActivity screen = openFingerprintScreen();
        fingerprints.authenticationFails();
        LockEngineApp.runFor(0);

        assertNotNull(overlay(app));
        assertFalse(screen.isFinishing());
        // The error text comes from `com.dorbevia.app.R`, not from the `crypto.R` used by the
        // other tests.
        assertEquals(app.getString(R.string.fingerprint_error_text), ShadowToast.getTextOfLatestToast());
    }

    /** Test-only stand-in for the Android key store: AES keys kept in memory. */
    static final class TestKeyStoreProvider extends Provider {
        /**
         * Static and shared by every `Store` instance, so keys survive from one test to the next.
         */
        static final Map<String, Key> KEYS = new HashMap<String, Key>();

        TestKeyStoreProvider() {
            // The name must be "AndroidKeyStore" so that `KeyStore` and `KeyGenerator` lookups by
            // that provider find it. The JCA creates the classes named here by reflection, so they
            // must be public and have a no-argument constructor.
            super("AndroidKeyStore", 1.0, "test key store");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other spec type throws `ClassCastException`. The alias is kept for
            // `engineGenerateKey`.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // 16 random bytes give a 128-bit AES key, and any requested key size is ignored.
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // If this generator was set up without a spec, `alias` is null and the key is stored
            // under the null key.
            TestKeyStoreProvider.KEYS.put(alias, key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * This is the same map object as the provider's static field, so keys from `Generator` are
         * visible here.
         */
        private final Map<String, Key> keys = TestKeyStoreProvider.KEYS;

        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an unknown alias gives null.
            return keys.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // No entry has certificates, so the chain, the certificate and the date lookups all
            // return null.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // A second key under the same alias replaces the first one.
            keys.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Enumerates the live key set of the shared map.
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every stored entry is a key entry, so certificate entries never exist.
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
