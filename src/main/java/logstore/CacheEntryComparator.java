/*
 * Orders cache keys by lastAccess, most recent first, by comparing second against first. A key
 * missing from the cache throws NullPointerException.
 */
package logstore;

import java.util.Comparator;

public class CacheEntryComparator implements Comparator<String> {
    private final RecordCache cache;

    public CacheEntryComparator(RecordCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(String first, String second) {
        return Long.compare(this.cache.entries.get(second).lastAccess, this.cache.entries.get(first).lastAccess);
    }
}
