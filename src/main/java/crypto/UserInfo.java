package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Facts about this install and device sent with the ad config request.
 */
public class UserInfo {
    private static final String PREFS = "ad_user_info";
    private static final String KEY_GUID = "guid";
    private static final long NEW_USER_PERIOD = 24 * 60 * 60 * 1000L;

    public static int getPackageVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * The Google advertising id comes from Google Play services, which this build does not
     * include, so it is always unknown: "".
     */
    public static String getGaid(Context context) {
        return "";
    }

    /**
     * A random id made on first use and kept in the preferences.
     */
    public static synchronized String getGuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String guid = prefs.getString(KEY_GUID, null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_GUID, guid).apply();
        }
        return guid;
    }

    /**
     * Installed less than a day ago.
     */
    public static boolean isNewUser(Context context) {
        return System.currentTimeMillis() - getFirstTime(context) < NEW_USER_PERIOD;
    }

    /**
     * First install time in milliseconds, 0 when unknown.
     */
    public static long getFirstTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.firstInstallTime : 0L;
    }

    /**
     * The device's OS build id.
     */
    public static String getBid(Context context) {
        return Build.ID;
    }

    public static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
