/*
 * Wraps a FingerprintManagerCompat, built once from the LockConfig context, in a lazily made
 * singleton. isHardwareAvailable checks the API level, the permission and the sensor.
 * canUseFingerprint also needs a secure lock screen and enrolled fingerprints, so it is the
 * stricter test. The user's on/off choice is stored separately in LockSettings.
 */
package crypto;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

public class FingerprintHelper {

    private static FingerprintHelper instance = null;

    private CancellationSignal cancellationSignal = null;
    private FingerprintManagerCompat fingerprintManager = null;

    private FingerprintHelper(){
        fingerprintManager = FingerprintManagerCompat.from(LockConfig.getInstance().getContext());
    }

    public static FingerprintHelper getInstance() {
        if (instance == null) {
            instance = new FingerprintHelper();
        }

        return instance;
    }

    public boolean isHardwareAvailable(){
        boolean result = false;
        // Because of the && order, the sensor is queried only on API 23 or later and only when
        // USE_FINGERPRINT is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(LockConfig.getInstance().getContext(), Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED && fingerprintManager.isHardwareDetected()) {
            result = true;
        }

        return result;
    }

    public boolean isFingerprintEnabled(){
        return LockSettings.getInstance().isFingerprintEnabled();
    }

    public void setFingerprintEnabled(boolean open){
        LockSettings.getInstance().setFingerprintEnabled(open);
    }

    public boolean canUseFingerprint(){
        // Each check returns false at once, in this order. The API 23 test comes first because the
        // fingerprint permission and APIs start at that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        if (ActivityCompat.checkSelfPermission(LockConfig.getInstance().getContext(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        if (!fingerprintManager.isHardwareDetected()) {
            return false;
        }

        // A device without a secure keyguard (no PIN, pattern or password) is rejected even when
        // it has a sensor.
        if (!((KeyguardManager) LockConfig.getInstance().getContext().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure()) {
            return false;
        }

        if (!fingerprintManager.hasEnrolledFingerprints()) {
            return false;
        }

        return true;
    }

}
