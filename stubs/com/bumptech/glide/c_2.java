// Stand-in for the shrunk Base64 helper of the app's libraries, which no registry serves in this form.
package com.bumptech.glide;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class c_2 {
    public static String d(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static String c(String text) {
        return d(text.getBytes(StandardCharsets.UTF_8));
    }
}
