/*
 * Holds one JSON-backed configuration object of type T. The constructor fills it from a saved
 * file, then from a bundled asset of the same name, and finally from the supplied default. Every
 * parse uses Gson with the runtime class of the default object, so that class decides what gets
 * built. downloadConfig runs in the background and replaces the config only when the server sends
 * an enabled config with a higher version; it then writes the raw JSON to the private file for the
 * next load. Subclasses react through onConfigUpdated, which fires after the first load and after
 * each accepted download.
 */
package crypto;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConfigStore<T extends Versioned> {

    /**
     * Volatile so that a value assigned on the download thread is visible to getConfig callers on
     * other threads. parseConfig also writes this field directly as a side effect of parsing.
     */
    private volatile T config;
    private final Context appContext;
    private final T defaultConfig;
    private final String fileName;
    /**
     * Chooses between a file under the external root directory and the app-private file. It starts
     * false and nothing in this class changes it, so loads read the private file.
     */
    private final AtomicBoolean useExternalStorage = new AtomicBoolean(false);

    /**
     * Static, so one value is shared by every store instance and built at most once. If building
     * throws, it stays empty and the next call tries again. The result has the form
     * lang=..&country=..&pkname=<package>&version=11&os=android.
     */
    static String commonQuery;
    private String buildCommonQuery() {
        if (TextUtils.isEmpty(commonQuery)) {
            try {
                commonQuery = new StringBuilder().
                        append("lang=").
                        append(SystemToggle.getLanguage()).
                        append("&country=").
                        append(Locale.getDefault().getCountry()).
                        append("&pkname=").
                        append(appContext.getPackageName()).
                        append("&version=11").
                        append("&os=android").toString();
            } catch (Exception ignore) { }
        }
        return commonQuery;
    }

    /**
     * Loading runs synchronously here, so onConfigUpdated reaches the subclass before the subclass
     * constructor body has run. Fields the subclass assigns in its own constructor are still unset
     * during that first callback.
     */
    public ConfigStore(Context context, T defaultConfig, String fileName) {
        // The store keeps the application context rather than the caller's context, so it holds no
        // reference to the context that was passed in.
        this.appContext = context.getApplicationContext();
        this.defaultConfig = defaultConfig;
        this.fileName = fileName;
        loadConfig();
    }

    public T getConfig() {
        return config;
    }

    /**
     * The file is tried first so a previously downloaded config wins over the bundled asset, and
     * the default is used only when both fail. The callback fires even when the default is used.
     */
    private void loadConfig() {
        Context context = appContext;
        String fileName = this.fileName;
        if (useExternalStorage.get()) {
            // The && short-circuits, so the asset is read only when the file load returns false.
            if (!loadFromExternalFile(context, fileName) && !loadFromAssets(context, fileName))
                config = defaultConfig;
        } else {
            if (!loadFromInternalFile(context, fileName) && !loadFromAssets(context, fileName))
                config = defaultConfig;
        }
        onConfigUpdated(config, false);
    }

    private boolean loadFromAssets(Context context, String fileName) {
        boolean success = false;
        InputStreamReader reader = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream stream = assetManager.open(fileName);
            reader = new InputStreamReader(stream,"UTF-8");
            // defaultConfig supplies only the target class. None of its field values are merged
            // into the parsed result.
            success = parseConfig(reader, defaultConfig);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return success;
    }

    /**
     * Serialises reads of the private file against the write in saveToFile, which runs on the
     * download thread.
     */
    private Object fileLock = new Object();
    private boolean loadFromInternalFile(Context context, String fileName) {
        synchronized (fileLock) {
            FileInputStream fis = null;
            InputStreamReader reader = null;
            boolean success = false;
            try {
                fis = context.openFileInput(fileName);
                reader = new InputStreamReader(fis, "UTF-8");
            } catch (Exception ignore) { }
            if (reader != null) {
                success = parseConfig(reader, defaultConfig);
                try {
                    reader.close();
                } catch (IOException ignore) { }
                // A file that exists but fails to parse is deleted, so later loads go straight to
                // the asset. A missing file leaves reader null and skips this step.
                if (!success)
                    new File(context.getFilesDir(), fileName).delete();
            }
            return success;
        }
    }

    private boolean loadFromExternalFile(Context context, String fileName) {
        FileInputStream fis = null;
        boolean ret = false;

        InputStreamReader reader = null;
        try {
            File file = new File(StoragePaths.getRootDir(), fileName);
            fis = new FileInputStream(file);
            reader = new InputStreamReader(fis, "UTF-8");
        } catch (Exception ignore) { }
        if (reader != null) {
            ret = parseConfig(reader, defaultConfig);
            try {
                reader.close();
            } catch (IOException ignore) { }
        }
        return ret;
    }

    /**
     * Returns true only for a non-null result. Gson yields null for empty input, so an empty file
     * counts as a failure and also sets config to null until the caller falls back.
     */
    private boolean parseConfig(Reader reader, T targetConfig) {
        boolean ret = false;
        try {
            config = (T) new Gson().fromJson(reader, targetConfig.getClass());
            if (config != null) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Runs on TaskExecutor and does nothing when buildConfigUrl returns empty. Parameters are
     * appended with &, so the base URL must already carry a query part.
     */
    public void downloadConfig() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String baseUrl = LockConfig.getInstance().buildConfigUrl();
                if (!TextUtils.isEmpty(baseUrl)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(baseUrl);
                    sb.append("&file_ver=").append(config.getVersion());
                    sb.append("&").append(buildCommonQuery());
                    String url = sb.toString();
                    String ret = NetworkHelper.postRequest(appContext, url, null, "", false);
                    ConfigRecord rec = NetworkHelper.parseResponse(ret);
                    // Only code 0 is accepted, and rec.data holds the config JSON as a string.
                    if (rec != null && rec.code == 0) {
                        Logger.log("locker download config:" + url + "  " + ret);
                        applyDownloadedConfig(rec.data);
                    } else {
                        Logger.log("avl download config faled");
                    }
                }
            }
        });
    }

    /**
     * Suppose the current version is 3 and the download is enabled with version 4: the config is
     * replaced, the callback runs with true, and the JSON is saved. A download with version 3, or
     * a disabled one, is dropped and nothing is written. The callback runs before the file is
     * written.
     */
    private void applyDownloadedConfig(String json) {
        T other = parseJson(json, defaultConfig);
        if (other != null && other.isEnabled() &&
                (config == null || config.getVersion() < other.getVersion())) {
            config = other;
            onConfigUpdated(config, true);
            saveToFile(appContext, fileName, json);
        }
    }

    /**
     * Unlike parseConfig, this leaves the config field untouched and returns null on any parse
     * failure.
     */
    private T parseJson(String json, T target) {
        T ret = null;
        try {
            ret = (T) new Gson().fromJson(json, target.getClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * MODE_PRIVATE replaces the whole file. A failure is swallowed and reported only through the
     * return value, which the caller ignores.
     */
    private boolean saveToFile(Context context, String name, String content) {
        if (content != null) {
            boolean saveSuccess = false;
            synchronized (fileLock) {
                OutputStreamWriter osw = null;
                try {
                    FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
                    osw = new OutputStreamWriter(fos, "UTF-8");
                    osw.write(content);
                    osw.close();
                    saveSuccess = true;
                } catch (Exception e) { }
            }
            return saveSuccess;
        }
        return false;
    }

    /**
     * updatedFromDownload is false after the constructor load and true after an accepted download.
     */
    public abstract void onConfigUpdated(T config, boolean updatedFromDownload);
}
