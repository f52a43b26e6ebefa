/*
 * Closes a resource. An IOException is rethrown unchecked when there is no earlier cause;
 * otherwise it is attached to that cause as suppressed.
 */
package closing;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class CloseUtil {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        }
        catch (IOException exception) {
            if (cause == null) throw new UncheckedIOException(exception);
            cause.addSuppressed(exception);
        }
    }
}
