/*
 * Encrypts bytes with AES-GCM under a key derived from a string. The result is the random 12-byte
 * IV followed by the ciphertext and its 128-bit tag. Provider failures become
 * IllegalStateException.
 */
package logstore;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtil {
    public static byte[] encrypt(byte[] data, String key) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The key is the first 16 bytes of the SHA-256 digest, giving AES-128.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(data);
            // The output length is 12 + data + 16; for example, 5 input bytes give 33.
            return ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
        }
        catch (GeneralSecurityException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
