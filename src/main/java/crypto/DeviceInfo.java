package crypto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Device helpers of the lock part (the package the pollers skip, screen state, files, sharing), and the
 * device description that active-event uploads carry (get).
 */
public class DeviceInfo {

    /** Describes this device for the analytics uploads. */
    public static Map<String, String> get(Context context) {
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        info.put("os_version", Build.VERSION.RELEASE);
        Locale locale = context.getResources().getConfiguration().locale;
        info.put("lang", locale.getLanguage());
        info.put("country", locale.getCountry());
        return info;
    }

    /**
     * The package the lock pollers pass over: the app's own, whose lock screens and settings must
     * not bring up a lock. Home screen apps are not skipped: leaving to them ends an unlock.
     */
    public static String getOwnPackage(Context context) {
        return context.getPackageName();
    }

    /**
     * True while the screen is on: only then does the lock service bring its state up to date
     * (it stops watching when the screen goes off).
     */
    @SuppressWarnings("deprecation")
    public static boolean needsRefresh(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn();
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Deletes the file; false if there was none or it could not be deleted. */
    public static boolean deleteFile(String path) {
        if (!isFileExists(path)) {
            return false;
        }
        return new File(path).delete();
    }

    /** A time in milliseconds as date and time, such as "2024-05-01 18:30". */
    public static String formatTime(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Shares the image at imagePath (text only when there is no such file) through the chooser.
     * Empty title, subject, text or packageName are left out; packageName sends to that app.
     */
    public static void share(Context context, String imagePath, String title, String subject, String text, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (isFileExists(imagePath)) {
                File file = new File(imagePath);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent.setType("text/plain");
            }
            if (!TextUtils.isEmpty(subject)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            Intent start;
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
                start = intent;
            } else {
                start = Intent.createChooser(intent, TextUtils.isEmpty(title) ? null : title);
            }
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(start);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
