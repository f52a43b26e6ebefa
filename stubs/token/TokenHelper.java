// Stand-in for the device-security service, a host not rebuilt: empty until a token is given to it.
package token;

public final class TokenHelper {
    public static volatile String token = "";

    public static String fetch() {
        return token;
    }
}
