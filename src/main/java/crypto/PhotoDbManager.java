/*
 * Stores captured photo records in the photo table of appLock.db, queries them and deletes their
 * files. The singleton holds one SQLiteDatabase handle that getWritableDatabase reopens on demand;
 * each synchronized operation opens it, works, and closes it in finally. Queries return rows
 * ordered by their time text, drop rows whose image file is gone from disk, and attach the owning
 * app's icon.
 */
package crypto;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class PhotoDbManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PhotoDbManager instance = null;
    /**
     * Filled lazily from the first context passed to getAppIcon and reused afterwards.
     */
    PackageManager packageManager;

    /**
     * Locks on the class so that two threads cannot both create an instance.
     */
    public static PhotoDbManager getInstance() {
        synchronized (PhotoDbManager.class) {
            if (instance == null) {
                instance = new PhotoDbManager();
            }
        }
        return instance;
    }


    private PhotoDbManager() {
    }

    /**
     * Shared by every method; it is closed between operations, since each one closes it when done.
     */
    private SQLiteDatabase database;

    /**
     * Reuses one handle, and opens a new helper whenever the previous handle was closed. Every
     * method here closes it in its finally block, so each call opens it again; they are
     * synchronized, so a call on another thread (the intruder camera saves on its own) cannot
     * close the handle under a running one.
     */
    public synchronized SQLiteDatabase getWritableDatabase(Context context) {
        if (database == null || !database.isOpen()) {
            database = new AppLockDbHelper(context).getWritableDatabase();
        }
        return database;
    }

    /**
     * 插入照片
     * @param photo
     */
    public synchronized void insertPhoto(Context context,PhotoInfo photo) {
        // Failures are printed and dropped, so the caller cannot tell whether the row was stored.
        try {
            ContentValues values = new ContentValues();
            values.put("packageName", photo.getPackageName());
            values.put("type", photo.getType());
            values.put("state", photo.getState());
            values.put("path", photo.getPath());
            values.put("time", photo.getTime());
            values.put("name", photo.getName());
            values.put("thumbnailPath", photo.getThumbnailPath());

            SQLiteDatabase db = getWritableDatabase(context);
            db.insert("photo", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the new-photo flag in LockSettings is raised even when the
            // insert failed.
            LockSettings.getInstance().setHaveNewSnooper(true);
            // Goes through getWritableDatabase, so if the handle was never opened, this opens one
            // only to close it.
            getWritableDatabase(context).close();
        }
    }

    /**
     * 删除照片
     * @param selectPhoto
     */
    public synchronized void deletePhotos(Context context,List<PhotoInfo> selectPhoto) {
        try {
            // Walks the whole list and acts only on checked entries. For each one it deletes the
            // rows with that path, then the photo file and its thumbnail. An exception stops the
            // walk and leaves later checked entries in place, and the handle is still closed.
            int i = 0;
            while (i < selectPhoto.size()){
                if(selectPhoto.get(i).isChecked()){
                    SQLiteDatabase db = getWritableDatabase(context);
                    db.delete("photo", "path=?", new String[]{selectPhoto.get(i).getPath()});
                    DeviceInfo.deleteFile(selectPhoto.get(i).getPath());
                    DeviceInfo.deleteFile(selectPhoto.get(i).getThumbnailPath());
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getWritableDatabase(context).close();
        }
    }

    /**
     * 删除照片
     * @param path
     * @param thumbnailPath
     */
    public synchronized void deletePhoto(Context context,String path,String thumbnailPath) {
        try {
            SQLiteDatabase db = getWritableDatabase(context);

            // A row is matched by path alone, so every row sharing that path is removed.
            db.delete("photo", "path=?", new String[]{path});

            DeviceInfo.deleteFile(path);
            DeviceInfo.deleteFile(thumbnailPath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getWritableDatabase(context).close();
        }
    }

    /**
     * 查询所有照片
     */
    public synchronized List<PhotoInfo> getAllPhotos(Context context) {
        // A row whose path no longer exists on disk is skipped but left in the table. Icons are
        // loaded per row through getAppIcon, so a row for an uninstalled app gets a null icon.
        // Every returned item starts unchecked.
        List<PhotoInfo> list = new ArrayList<>();
        PhotoInfo photo = null;
        try {
            // time is stored as text, so the order is by string comparison of those values.
            String sql = "SELECT * FROM photo ORDER BY time desc";
            SQLiteDatabase db = getWritableDatabase(context);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    photo = new PhotoInfo();
                    String path = cursor.getString(cursor.getColumnIndex("path"));
                    photo.setPath(path);
                    if (DeviceInfo.isFileExists(photo.getPath())) {
                        photo.setPhotoId(cursor.getInt(cursor.getColumnIndex("photoId")));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        photo.setName(name);
                        String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                        photo.setPackageName(packageName);
                        String time = cursor.getString(cursor.getColumnIndex("time"));
                        photo.setTime(time);
                        String type = cursor.getString(cursor.getColumnIndex("type"));
                        photo.setType(type);
                        String state = cursor.getString(cursor.getColumnIndex("state"));
                        photo.setState(state);
                        String thumbnailPath = cursor.getString(cursor.getColumnIndex("thumbnailPath"));
                        photo.setThumbnailPath(thumbnailPath);

                        photo.setIcon(getAppIcon(photo.getPackageName(),context));
                        photo.setChecked(false);
                        list.add(photo);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getWritableDatabase(context).close();
        }
        return list;
    }

    /**
     * Not synchronized. Returns null and prints the exception when the package isn't installed or
     * the lookup fails.
     */
    public Drawable getAppIcon(String packageName,Context context){
        Drawable drawable = null;
        try {
            if (packageManager == null) {
                packageManager = context.getPackageManager();
            }
            ApplicationInfo aInfo = packageManager.getApplicationInfo(packageName, 0);
            drawable = aInfo.loadIcon(packageManager);
        }catch (Exception e){
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 查询部分照片
     * @param size
     */
    public synchronized List<PhotoInfo> getPhotos(Context context,int size) {
        // Uses the same row mapping as getAllPhotos, capped at size rows.
        List<PhotoInfo> list = new ArrayList<>();
        PhotoInfo photo = null;
        try {
            // The limit applies before the file check. For example, with size 10 and three missing
            // files among those rows, the list holds 7 items; a size of 0 returns an empty list.
            String sql = "SELECT * FROM photo ORDER BY time desc limit 0," + size;
            SQLiteDatabase db = getWritableDatabase(context);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    photo = new PhotoInfo();
                    String path = cursor.getString(cursor.getColumnIndex("path"));
                    photo.setPath(path);
                    if (DeviceInfo.isFileExists(photo.getPath())) {
                        photo.setPhotoId(cursor.getInt(cursor.getColumnIndex("photoId")));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        photo.setName(name);
                        String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                        photo.setPackageName(packageName);
                        String time = cursor.getString(cursor.getColumnIndex("time"));
                        photo.setTime(time);
                        String type = cursor.getString(cursor.getColumnIndex("type"));
                        photo.setType(type);
                        String state = cursor.getString(cursor.getColumnIndex("state"));
                        photo.setState(state);
                        String thumbnailPath = cursor.getString(cursor.getColumnIndex("thumbnailPath"));
                        photo.setThumbnailPath(thumbnailPath);

                        photo.setIcon(getAppIcon(photo.getPackageName(),context));
                        photo.setChecked(false);
                        list.add(photo);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getWritableDatabase(context).close();
        }
        return list;
    }
}
