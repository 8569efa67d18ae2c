/*
 * Opens appLock.db at schema version 1. It creates an AppInfo table of package names and a photo
 * table whose columns PhotoDbManager reads and writes.
 */
package crypto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 *
 */
public class AppLockDbHelper extends SQLiteOpenHelper {

	public AppLockDbHelper(Context context ) {
		super(context, "appLock.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建AppInfo表
		String sql = "CREATE TABLE AppInfo(" + 
				"AppId integer primary key autoincrement," + //锁定应用ID
				"PackageName varcher(150)" +//锁定应用包名
				")";
		db.execSQL(sql);

        sql = "CREATE TABLE photo(" +
                "photoId integer primary key autoincrement," +//照片ID
                "packageName varcher(150)," +//应用包名
                "name varcher(20)," +//照片名字
                "type varcher(20)," +//照片类型
                "state varcher(10)," +//照片状态
                "path varcher(200)," +//照片路径
                "time varcher(50)," +//时间
                "thumbnailPath varcher(200)" +//缩略图路径
				")";
        db.execSQL(sql);

	}

	/**
	 * onCreate runs only when the file is first created, and this method does nothing, so raising
	 * the version alters no existing tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
