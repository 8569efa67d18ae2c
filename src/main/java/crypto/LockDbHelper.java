/*
 * Opens the d_app_locker database at version 1 and creates the lock table from
 * LockInfoDao.CREATE_SQL when the file is first made.
 */
package crypto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LockDbHelper extends SQLiteOpenHelper {

	private static LockDbHelper instance;

	/**
	 * Lazily creates one shared helper; only the context from the first call is kept.
	 */
	public static synchronized LockDbHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new LockDbHelper(ctx);
		}
		return instance;
	}

	public LockDbHelper(Context context) {
		super(context,"d_app_locker",null,1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(LockInfoDao.CREATE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
