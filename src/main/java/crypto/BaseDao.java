/*
 * A base for DAOs that holds a SQLiteOpenHelper, hands out its databases and offers a cursor close
 * that accepts null.
 */
package crypto;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDao {
	SQLiteOpenHelper helper;

	public BaseDao(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	/**
	 * Synchronized on the DAO instance, as are the subclass methods that call these.
	 */
	protected synchronized SQLiteDatabase getWritableDatabase() {
		return helper.getWritableDatabase();
	}

	protected synchronized SQLiteDatabase getReadableDatabase() {
		return helper.getReadableDatabase();
	}

	protected synchronized void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
