/*
 * Immutable timestamped message whose text form is "time,message"; for example, 5 and "hi" give
 * "5,hi".
 */
package logstore;

public class LogRecord {
    public final long time;

    public final String message;

    public LogRecord(long time, String message) {
        this.time = time;
        this.message = message;
    }

    public String toText() {
        return this.time + "," + this.message;
    }
}
