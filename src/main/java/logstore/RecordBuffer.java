/*
 * Moves buffered records into the main list while holding the object lock. Without force, flush
 * does nothing unless dirty is set.
 */
package logstore;

import java.util.ArrayList;

public class RecordBuffer {
    public final ArrayList<LogRecord> records = new ArrayList<>();

    public final ArrayList<LogRecord> buffered = new ArrayList<>();

    public boolean dirty;

    public synchronized void flush(boolean force) {
        if (!force && !this.dirty) return;
        this.records.addAll(this.buffered);
        this.buffered.clear();
        this.dirty = false;
    }
}
