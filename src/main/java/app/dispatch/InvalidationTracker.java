/*
 * Pairs a RoomDatabase with a RefreshTask, which the constructor builds from that database's
 * writable SqlDatabase. It also holds a pending-refresh flag and an insertion-ordered set of
 * observer entries. isDatabaseReady reports whether the underlying SQLiteDatabase is still open.
 */
package app.dispatch;

import sqlite.RefreshTask;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class InvalidationTracker {
    public final RoomDatabase database;

    public final AtomicBoolean pendingRefresh = new AtomicBoolean();

    public final Set<Map.Entry<Object, InvalidationObserver>> observerMap = new LinkedHashSet<>();

    public RefreshTask refreshTask;

    public InvalidationTracker(RoomDatabase database) {
        this.database = database;
        this.refreshTask = new RefreshTask(database.getOpenHelper().getWritableDatabase());
    }

    public boolean isDatabaseReady() {
        return this.database.getWritableDatabase().db.isOpen();
    }
}
