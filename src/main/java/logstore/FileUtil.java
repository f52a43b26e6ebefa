/*
 * Writes text as UTF-8, creating or truncating the file, and rethrows any IOException unchecked so
 * callers need no checked handling.
 */
package logstore;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtil {
    public static void writeText(File file, String text) {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
