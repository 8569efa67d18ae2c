/*
 * Static logger that writes to the Android log under one shared tag. It logs only when
 * debugEnabled is true or when the marker file existed as the class loaded. Each of the six entry
 * points builds its text, optionally through String.format, and passes it to formatMessage.
 * formatMessage prefixes a timestamp and a LogTag value found by reflection on the call stack.
 */
package crypto;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;

public class TaggedLogger {
    private static boolean debugEnabled = false;
    /**
     * Checked once during class initialization. Creating or deleting the file later has no effect
     * until the process restarts.
     */
    private static boolean fileDebugEnabled = hasDebugFile();
    private static String tag = "paz";

    public static void setTag(String tag) {
        // Changes the tag for every later call from any caller, because the field is static.
        TaggedLogger.tag = tag;
    }

    public static void debug(String message) {
        if (debugEnabled || fileDebugEnabled) {
            Log.d(tag, formatMessage(message));
        }
    }

    public static void debugFormat(String format, Object... args) {
        if (debugEnabled || fileDebugEnabled) {
            // String.format runs only when logging is on.
            Log.d(tag, formatMessage(String.format(format, args)));
        }
    }

    public static void warn(String message) {
        if (debugEnabled || fileDebugEnabled) {
            Log.w(tag, formatMessage(message));
        }
    }

    public static void warnFormat(String format, Object... args) {
        if (debugEnabled || fileDebugEnabled) {
            Log.w(tag, formatMessage(String.format(format, args)));
        }
    }

    public static void error(String message) {
        if (debugEnabled || fileDebugEnabled) {
            Log.e(tag, formatMessage(message));
        }
    }

    public static void errorFormat(String format, Object... args) {
        if (debugEnabled || fileDebugEnabled) {
            Log.e(tag, formatMessage(String.format(format, args)));
        }
    }

    // Logging is also switched on when this marker file exists on external storage
    private static boolean hasDebugFile() {
        boolean exists = false;
        try {
            // Any exception while resolving the storage directory or checking the file counts as
            // no file.
            exists = new File(Environment.getExternalStorageDirectory(), "moooooon").exists();
        } catch (Exception e) {
        }
        return exists;
    }

    // Prefixes the message with a timestamp and the first LogTag found on the calling methods or their classes
    private static String formatMessage(Object message) {
        String tid = null;
        try {
            int i = 0;
            int maxDepth = 64;
            // Frames are scanned from the innermost outward, starting with this class's own
            // methods. The walk stops at the first tag found or after 64 untagged frames.
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                if (i >= maxDepth) {
                    break;
                }
                // A class that cannot be loaded ends the whole walk, and the tag falls back to
                // "?".
                Class<?> clazz = Class.forName(element.getClassName());
                try {
                    // getDeclaredMethod with only a name matches a parameterless method. Methods
                    // that take arguments, such as debug, throw NoSuchMethodException and fall
                    // through to the class check.
                    for (Annotation annotation : clazz.getDeclaredMethod(element.getMethodName()).getDeclaredAnnotations()) {
                        if (annotation instanceof LogTag) {
                            tid = ((LogTag) annotation).value();
                            break;
                        }
                    }
                } catch (NoSuchMethodException e) {
                }
                if (tid != null) {
                    break;
                } else if (clazz.isAnnotationPresent(LogTag.class)) {
                    tid = clazz.getAnnotation(LogTag.class).value();
                    break;
                } else {
                    i++;
                }
            }
        } catch (ClassNotFoundException e) {
        }
        if (tid == null) {
            tid = "?";
        }
        long now = System.currentTimeMillis();
        // A new SimpleDateFormat is created on each call and uses the default locale and time
        // zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(now);
        // tid cannot be null here, so the bracket is dropped only when a LogTag value is empty.
        // Output looks like "[yyyy-MM-dd HH:mm:ss.SSS] [tag] message".
        if (tid == null || TextUtils.isEmpty(tid)) {
            return "[" + time + "] " + message;
        }
        return "[" + time + "] [" + tid + "] " + message;
    }
}
