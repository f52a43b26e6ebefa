/*
 * Mutable per-entry statistics: hit count, byte size and last-access value.
 */
package logstore;

public class CacheEntry {
    public long hits;

    public long bytes;

    public long lastAccess;

    public CacheEntry(long hits, long bytes, long lastAccess) {
        this.hits = hits;
        this.bytes = bytes;
        this.lastAccess = lastAccess;
    }
}
