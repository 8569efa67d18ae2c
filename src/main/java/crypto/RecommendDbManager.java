/*
 * Provides the prebuilt recommendApp.db, copied once from assets/db into an app storage folder and
 * opened from there, and reads its AppInfo table into LockItem entries keyed by package. One
 * instance per process is built from the application context, and the open database is kept in a
 * static field.
 */
package crypto;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据库管理类，包含创建并且获得数据库的方法
 */
public class RecommendDbManager {
	private Context appContext;

	static String TAG = "DBManager";
	/**
	 * Static, so the open handle is shared by every instance; openDatabase reopens it only when it
	 * is null or closed.
	 */
	public static SQLiteDatabase database;
	private static RecommendDbManager instance;

	private final int BUFFER_SIZE = 4096;

	public String dbDirPath = "";
	/**
	 * 数据库名称
	 */
	private String dbName = "recommendApp.db";

	/**
	 * The folder path comes from StorageUtils under d_applocker_dir and LockConfig.appPackage.
	 * Only the path is stored here; the folder is created just before the first copy.
	 */
	private RecommendDbManager(Context context) {
		appContext = context;
		File file = StorageUtils.getStorageDir(appContext, "d_applocker_dir"
				+ File.separator + LockConfig.appPackage);
        dbDirPath = file.getAbsolutePath();
	}

	public static synchronized RecommendDbManager getInstance(Context ctx) {
		synchronized(TAG){		
			if (instance == null) {
				instance = new RecommendDbManager(ctx.getApplicationContext());
			}
		}
		return instance;
	}

	/**
	 * The result of openDatabase is dropped, so this returns whatever the field holds, which is
	 * null if no open has succeeded.
	 */
	public SQLiteDatabase getDatabase() {
		openDatabase();
		return database;
	}

	private void createDir(String dirPath) {
		try {
			File dirFirstFile = new File(dirPath);
			if (!dirFirstFile.exists()) {
				// mkdir creates only the last folder, so its parent must already exist.
				dirFirstFile.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized boolean openDatabase() {
		boolean result = true;
		try {
			if(database == null || !database.isOpen()) {
				String databaseFilename = dbDirPath + "/" + dbName;
				// 获得assets目录下的数据库
				InputStream stream = appContext.getResources().getAssets()
						.open("db/" + dbName);
				// Copies only when no file exists at the target path, so an existing file is kept
				// even if the asset differs. The asset is opened before this check, so a missing
				// asset fails the open even when the copy is already on disk.
				if (!(new File(databaseFilename)).exists()) {
					// 数据库文件不存在时创建目录并从assets复制
	                createDir(dbDirPath);
	                 
					FileOutputStream fos = new FileOutputStream(databaseFilename);
					byte[] buffer = new byte[BUFFER_SIZE];
					int count = 0;
					// Copies 4096 bytes at a time until read reports the end of the stream.
					while ((count = stream.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.close();
				}
				stream.close();
				database = SQLiteDatabase.openOrCreateDatabase(
						databaseFilename, null);
			}
		} catch (FileNotFoundException e) {
			// Both failures leave database unchanged and make this method return false.
			Log.e("Database", "File not found");
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Rows of AppInfo keyed by package name; a later row with the same package replaces an earlier
	 * one. AppId becomes the sort order and AppType the title. Empty when the database can't be
	 * opened.
	 */
	public Map<String, LockItem> getAppInfos() {
		Map<String, LockItem> appInfos = new ConcurrentHashMap<>();
		Integer appId = null;
		String packageName = null, selectedState = null, appType = null;
		SQLiteDatabase sqLiteDatabase = getDatabase();
		if (sqLiteDatabase == null) {
			return appInfos;
		}
		String sql = "select * from AppInfo";
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			LockItem item = new LockItem();
			appId = cursor.getInt(cursor.getColumnIndex("AppId"));
			packageName = cursor.getString(cursor.getColumnIndex("PackageName"));
			selectedState = cursor.getString(cursor.getColumnIndex("SelectedState"));
			appType = cursor.getString(cursor.getColumnIndex("AppType"));
			
			item.setPackageName(packageName);
			item.setTitle(appType);
			item.setSortOrder(appId);
			// Only the string "1" enables the item; null or any other value disables it.
			if ("1".equals(selectedState)) {
				item.setEnabled(true);
			} else {
				item.setEnabled(false);
            }
			appInfos.put(item.getPackageName(), item);
		}
		cursor.close();
		return appInfos;
	}

}
