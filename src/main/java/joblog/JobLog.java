/*
 * Logs job events at FINE through JobQueue's logger as "job (tag) message". formatNanos renders
 * nanoseconds as milliseconds; in the default locale, 1500000 gives "1.500 ms".
 */
package joblog;

import jobs.Job;
import jobs.JobQueue;
import jobs.JobTag;

import java.util.logging.Level;

public final class JobLog {
    public static void log(Job job, JobTag tag, String message) {
        JobQueue.LOG.log(Level.FINE, job + " (" + tag + ") " + message);
    }

    public static String formatNanos(long nanos) {
        return String.format("%.3f ms", nanos / 1e6);
    }
}
