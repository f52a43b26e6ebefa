/*
 * Pending log records for one file and key. It carries enabled and dirty flags, a Handler slot,
 * and a flush task constructed from this queue and 15.
 */
package logqueue;

import android.os.Handler;

import app.dispatch.TaskRunnable;

import logstore.LogRecord;

import java.io.File;
import java.util.LinkedList;

public class LogQueue {
    public boolean enabled;

    public boolean dirty;

    public final LinkedList<LogRecord> records = new LinkedList<>();

    public final String key;

    public final File file;

    public Handler handler;

    public final TaskRunnable flushTask = new TaskRunnable(this, 15);

    public LogQueue(File file, String key) {
        this.file = file;
        this.key = key;
    }
}
