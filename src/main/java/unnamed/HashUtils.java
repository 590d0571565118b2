package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A short stable key for a string (a url, a share link): the hex MD5 of its UTF-8 bytes.
 */
public class HashUtils {

    public static String hash(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(value.hashCode());
        }
    }
}
