/*
 * Reads and writes the t_lock_info table of per-package lock records. Each public method is
 * synchronized on the DAO, gets a database from the helper and catches every exception, printing
 * it and returning null or an empty result, so callers never see a failure. Writes run in a
 * transaction that is marked successful only after the statement returns.
 */
package crypto;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class LockInfoDao extends BaseDao {
	public LockInfoDao(SQLiteOpenHelper helper) {
		super(helper);
	}

	/**
	 * Column names must match CREATE_SQL; getColumnIndex looks each one up by name on every row.
	 */
	protected LockInfo readLockInfo(Cursor cursor) {

		LockInfo info = new LockInfo();
		info.setId(cursor.getLong(cursor.getColumnIndex("id")));
		info.setPkg(cursor.getString(cursor.getColumnIndex("pkg")));

		info.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
		info.setExt(cursor.getString(cursor.getColumnIndex("ext")));
		info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		info.setType(cursor.getInt(cursor.getColumnIndex("type")));
		info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
		info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
		info.setAppVerCode(cursor.getInt(cursor.getColumnIndex("app_ver_code")));
		return info;
	}

	/**
	 * Executed by LockDbHelper.onCreate. pkg has no unique constraint, so the table can hold
	 * several rows for one package.
	 */
	public static String CREATE_SQL = "CREATE TABLE t_lock_info("
			+ "id INTEGER PRIMARY KEY,"

			+ "pkg TEXT," + // 包名

			"app_name TEXT," + // 应用名字
			"ext TEXT,"     + // 额外信息
			"status INTEGER," + // 锁的状态
			"type INTEGER," +   // 锁的类型
			"app_ver_code INTEGER," +// 当前应用的版本号
			"create_time INTEGER," + //第一次创建时间
			"update_time INTEGER)"; //更新时间


	/**
	 * These values are stored in the type column by LockInfo.fromAppInfo. The fields are not
	 * final, so any code can reassign them.
	 */
	public static class LockStatus {
		public static int NORMAL = 0x00;

		public static int LOCKED = 0x01;

		public static int PROTECTED = 0x02;
	}

	/**
	 * A null or empty name returns null without a query. Only the first matching row is read, and
	 * a failed query also yields null.
	 */
	synchronized public LockInfo findByPkg(String pkg) {
		if(TextUtils.isEmpty(pkg)){
			return null;
		}
		LockInfo info = null;
		Cursor cursor = null;
		try {

			SQLiteDatabase db = getReadableDatabase();
			String selection = "SELECT * FROM t_lock_info WHERE pkg = ?";
			cursor = db.rawQuery(selection, new String[]{pkg});
			if (cursor == null) {
				return info;
			}

			if (cursor.moveToNext()) {
				info = readLockInfo(cursor);
			}
			return info;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return info;
	}

	/**
	 * The id column is left out so SQLite assigns it, and update_time is stamped with the current
	 * time rather than taken from the record. If the insert throws, endTransaction rolls it back
	 * because the success mark was never set.
	 */
	synchronized public void insert(LockInfo info) {
		ContentValues values = new ContentValues();
		values.put("pkg", info.getPkg());
		values.put("status", info.getStatus());
		values.put("ext", info.getExt());
		values.put("app_name", info.getAppName());
		values.put("create_time", info.getCreateTime());
		values.put("update_time", System.currentTimeMillis());
		values.put("type", info.getType());
		values.put("app_ver_code", info.getAppVerCode());

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            db.beginTransaction();
            db.insert("t_lock_info", null, values);
			
			db.setTransactionSuccessful();
        } catch (Exception e) {
			e.printStackTrace();
		} finally{
            if (db != null) {
                db.endTransaction();
            }
		}
		
	}

	synchronized public void resetLockStatus() {
		//解锁只解除状态为LOCKED的锁
		ContentValues values = new ContentValues();
		values.put("status", ExtraKeys.Status.UNLOCKED);
        SQLiteDatabase db = null;
		try {
            db = getWritableDatabase();
			db.beginTransaction();

			// Matches the literal 1, while findAllByStatus selects by ExtraKeys.Status.LOCKED.
			String whereClause = "status = 1";
            db.update("t_lock_info", values, whereClause, null);

			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally{

            if (db != null) {
                db.endTransaction();
            }
		}
	}

	// 修改应用状态
	synchronized public void update(LockInfo info) {
		// Rows are matched on both pkg and app_name, so a record whose app name differs from the
		// stored one updates no row. pkg itself is never rewritten.
		ContentValues values = new ContentValues();
		values.put("status", info.getStatus());
		values.put("ext", info.getExt());
		values.put("app_name", info.getAppName());
		values.put("create_time", info.getCreateTime());
		values.put("update_time", System.currentTimeMillis());
		values.put("type", info.getType());
		values.put("app_ver_code", info.getAppVerCode());
        SQLiteDatabase db = null;
		try {
            db = getWritableDatabase();
			db.beginTransaction();

            String where = "pkg = ? AND app_name = ?";
			String[] params = new String[] { info.getPkg(), info.getAppName()};

            db.update("t_lock_info", values, where, params);

            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if(db != null){
				db.endTransaction();
			}
		}
	}

	/**
	 * Only rows whose status equals ExtraKeys.Status.LOCKED. A later row for the same package
	 * replaces an earlier one in the map.
	 */
	synchronized public Map<String, LockInfo> findAllByStatus() {
		// The map is returned empty, never null, when nothing matches or the query fails.
		Map<String, LockInfo> items = new HashMap<String, LockInfo>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			String sql = "SELECT * FROM t_lock_info WHERE status = "
					+ ExtraKeys.Status.LOCKED;
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					LockInfo info = readLockInfo(cursor);
					items.put(info.getPkg(), info);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return items;
	}
}
