package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts an encrypted config payload: Base64 text of AES (ECB, PKCS5 padding) cipher bytes.
 */
public class Decryptor {

    /** The UTF-8 plain text, or null when the text cannot be decrypted with the key. */
    public static String decrypt(String text, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.log("decrypt failed:" + e);
            return null;
        }
    }
}
