package crypto;

import android.os.Environment;

import java.io.File;

/**
 * Root of the shared (external) storage, where files placed by hand are looked for.
 */
public class StoragePaths {

    public static File getRootDir() {
        return Environment.getExternalStorageDirectory();
    }
}
