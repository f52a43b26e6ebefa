/*
 * Joins its parts with no separator; for example, "a" and "b" give "ab".
 */
package urls;

public final class UrlBuilder {
    public static String join(String... parts) {
        return String.join("", parts);
    }
}
