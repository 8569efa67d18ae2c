package crypto;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Application-wide values set once by the Application: its context and whether this is a debug
 * build.
 */
public class AppGlobals {
    /** True in a debuggable build; the debug loggers print only then. */
    public static boolean DEBUG = false;

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Context getContext() {
        return context;
    }
}
