/*
 * Encoder session holding a lock object, its current state (null at first), an error listener and
 * an atomic timeout flag.
 */
package encoder;

import java.util.concurrent.atomic.AtomicBoolean;

public class EncoderSession {
    public final Object lock = new Object();

    public EncoderState state;

    public Listener listener;

    public final AtomicBoolean timedOut = new AtomicBoolean();

    public interface Listener {
        void onError(EncoderSession session, Exception error);
    }
}
