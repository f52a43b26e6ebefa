/*
 * Single-method callback, pump, which may throw any checked exception.
 */
package codec;

public interface FramePump {
    void pump() throws Exception;
}
