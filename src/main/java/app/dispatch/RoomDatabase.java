/*
 * Wraps one SQLiteDatabase and also serves as its own open helper: getOpenHelper returns this
 * object, getWritableDatabase returns the SqlDatabase wrapper, and query runs the SQL text with no
 * bind arguments.
 */
package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import query.SimpleQuery;
import sqlite.SqlDatabase;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RoomDatabase {
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();

    private final SqlDatabase writableDatabase;

    public RoomDatabase(SQLiteDatabase db) {
        // The table is created before the database is wrapped, so RefreshTask's UPDATE can find
        // it; IF NOT EXISTS makes repeated construction on the same database harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
        this.writableDatabase = new SqlDatabase(db);
    }

    public RoomDatabase getOpenHelper() {
        return this;
    }

    public SqlDatabase getWritableDatabase() {
        return this.writableDatabase;
    }

    public Cursor query(SimpleQuery query) {
        return this.writableDatabase.db.rawQuery(query.sql, null);
    }
}
