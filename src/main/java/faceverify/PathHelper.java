/*
 * Turns backslashes into slashes, then collapses each run of slashes into a single one.
 */
package faceverify;

public final class PathHelper {
    public static String normalize(String path) {
        return path.replace('\\', '/').replaceAll("/{2,}", "/");
    }
}
