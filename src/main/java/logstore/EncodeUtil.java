/*
 * Encodes bytes as standard padded Base64; for example, {1, 2} gives "AQI=".
 */
package logstore;

import java.util.Base64;

public final class EncodeUtil {
    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
