/*
 * Concurrent map of CacheEntry statistics, tied to one file and key, with enabled and dirty flags,
 * a Handler slot, and a flush task constructed from this cache and 14. The entry limit and maximum
 * age are fixed at construction. CacheEntryComparator reads the entries to order keys by recency.
 */
package logstore;

import android.os.Handler;

import app.dispatch.TaskRunnable;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class RecordCache {
    public boolean enabled;

    public boolean dirty;

    public final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>();

    public final String key;

    public final File file;

    public Handler handler;

    public final TaskRunnable flushTask = new TaskRunnable(this, 14);

    private final long entryLimit;

    private final long maxAge;

    public RecordCache(File file, String key, long entryLimit, long maxAge) {
        this.file = file;
        this.key = key;
        this.entryLimit = entryLimit;
        this.maxAge = maxAge;
    }

    public long maxEntries() {
        return this.entryLimit;
    }

    public long maxAgeMillis() {
        return this.maxAge;
    }
}
