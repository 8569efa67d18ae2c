package crypto;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * Switches the system radios the app lock guards, and reads the system language.
 */
public class SystemToggle {

    /** Turns Wi-Fi on or off; the system may refuse (Android 10 and later). */
    public static void setWifiEnabled(Context context, boolean enabled) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                wm.setWifiEnabled(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Turns Bluetooth on or off, when the device has it. */
    public static void setBluetoothEnabled(Context context, boolean enabled) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                return;
            }
            if (enabled) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The language code of the default locale, such as "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
