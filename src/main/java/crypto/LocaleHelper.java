package crypto;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app's language, chosen in the settings screen: an empty choice follows the system.
 */
public class LocaleHelper {
    private static final String KEY_LANGUAGE = "language";

    public static String getLanguage(Context context) {
        return PrefUtils.getString(context, KEY_LANGUAGE, "");
    }

    /** Stores the choice; it takes effect in screens created afterwards. */
    public static void setLanguage(Context context, String language) {
        PrefUtils.putString(context, KEY_LANGUAGE, language);
    }

    /** Puts the chosen language into the context's resources. */
    public static void applyLocale(Context context) {
        String language = getLanguage(context);
        Locale locale = TextUtils.isEmpty(language)
                ? Resources.getSystem().getConfiguration().locale : new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
