package crypto;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Hashing for the lock password and the security answer, and the key for config decryption.
 */
public class Crypto {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * SHA-256 of the text as lower-case hex. Empty or null text gives "", so clearing the password
     * stores no digest.
     */
    public static String digest(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        byte[] hash = sha256(text.getBytes(UTF_8));
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * A 16-byte (AES-128) key: the first half of the SHA-256 of the seed.
     */
    public static byte[] deriveKey(String seed) {
        return Arrays.copyOf(sha256((seed == null ? "" : seed).getBytes(UTF_8)), 16);
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
