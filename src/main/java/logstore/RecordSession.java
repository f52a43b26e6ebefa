/*
 * Mutable slots for an active object and a RecordBuffer, both null at first.
 */
package logstore;

public class RecordSession {
    public Object active;

    public RecordBuffer buffer;
}
