package crypto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the analytics events: plain events (table event, each under a key), counted
 * events (table event_count) and small values (table kv).
 */
public class EventDatabase extends SQLiteOpenHelper {
    private static final String NAME = "anay_events.db";
    private static final int VERSION = 1;
    private static Dao dao;

    private EventDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, data TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE event_count (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT, count INTEGER, time INTEGER)");
        db.execSQL("CREATE TABLE kv (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The one access object of the event store. */
    public static synchronized Dao open(Context context) {
        if (dao == null) {
            dao = new Dao(new EventDatabase(context.getApplicationContext()));
        }
        return dao;
    }

    public static class Dao {
        private final EventDatabase helper;

        private Dao(EventDatabase helper) {
            this.helper = helper;
        }

        /** Stores one event's json under key. */
        public synchronized void saveEvent(String data, String key) {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("data", data);
            values.put("time", System.currentTimeMillis());
            helper.getWritableDatabase().insert("event", null, values);
        }

        /**
         * Oldest events first, at most limit; their row ids are added to ids. A null key
         * takes events under any key.
         */
        public synchronized List<String> queryEvents(int limit, ArrayList<Long> ids, String key) {
            List<String> list = new ArrayList<>();
            String selection = key == null ? null : "key = ?";
            String[] args = key == null ? null : new String[]{key};
            Cursor cursor = helper.getReadableDatabase().query("event", new String[]{"_id", "data"},
                    selection, args, null, null, "_id", String.valueOf(limit));
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                    list.add(cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
            return list;
        }

        /** Adds count to the stored entry with the same json, or stores a new one. */
        public synchronized void saveCountEvent(String json, int count) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE event_count SET count = count + ? WHERE json = ?", new Object[]{count, json});
            Cursor cursor = db.rawQuery("SELECT changes()", null);
            long changed;
            try {
                changed = cursor.moveToFirst() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
            }
            if (changed == 0) {
                ContentValues values = new ContentValues();
                values.put("json", json);
                values.put("count", count);
                values.put("time", System.currentTimeMillis());
                db.insert("event_count", null, values);
            }
        }

        /** Oldest counted events first, at most limit; their row ids are added to ids. */
        public synchronized List<CountEvent> queryCountEvents(int limit, ArrayList<Long> ids) {
            List<CountEvent> list = new ArrayList<>();
            Cursor cursor = helper.getReadableDatabase().query("event_count",
                    new String[]{"_id", "json", "count", "time"}, null, null, null, null, "_id",
                    String.valueOf(limit));
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                    CountEvent event = new CountEvent();
                    event.json = cursor.getString(1);
                    event.count = cursor.getInt(2);
                    event.time = cursor.getLong(3);
                    list.add(event);
                }
            } finally {
                cursor.close();
            }
            return list;
        }

        /** Deletes the rows with the given ids from table ("event" or "event_count"). */
        public synchronized void delete(String table, ArrayList<Long> ids) {
            if (!"event".equals(table) && !"event_count".equals(table)) {
                throw new IllegalArgumentException("unknown table " + table);
            }
            if (ids.isEmpty()) {
                return;
            }
            StringBuilder marks = new StringBuilder();
            String[] args = new String[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                marks.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(ids.get(i));
            }
            helper.getWritableDatabase().delete(table, "_id IN (" + marks + ")", args);
        }

        /** The value stored under key, or null. */
        public synchronized String getValue(String key) {
            Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT value FROM kv WHERE key = ?",
                    new String[]{key});
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }

        public synchronized void putValue(String key, String value) {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            helper.getWritableDatabase().insertWithOnConflict("kv", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
