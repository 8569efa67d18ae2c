package crypto;

import android.content.Context;

import java.io.File;

/**
 * Folders in the app's private storage.
 */
public class StorageUtils {

    /**
     * The folder with this relative path under the app's files folder, created with its parents.
     */
    public static File getStorageDir(Context context, String path) {
        File dir = new File(context.getFilesDir(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
