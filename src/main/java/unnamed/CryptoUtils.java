/*
 * Static helpers for hashing and app metadata: SHA-1 and MD5 of input as lowercase hex, the
 * installed version name, and a pass-through for encoded text. md5 keeps one MessageDigest in a
 * static field and resets it between calls instead of creating a new one each time.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class CryptoUtils {
    public static MessageDigest md5Digest;
    public static final Charset latin1Charset = Charset.forName("iso-8859-1");
    public static String sha1(byte[] data)
    {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return new String(toHex( digest.digest( data ) ) );
    }

    /**
     * Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, so each byte
     * gives exactly two digits, e.g. 0x0a becomes 10a, then 0a.
     */
    public static String toHex(byte[] hash)
    {
        String hexString = "";
        for (int i = 0; i < hash.length; i++) {
            hexString += Integer.toString( ( hash[i] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return hexString;
    }

    public static String getAppVersion(Context context) {
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when the package lookup throws NameNotFoundException.
        return "1.0";
    }

    public static String md5(String s) {
        try {
            if(md5Digest==null){
                md5Digest = MessageDigest.getInstance("MD5");
            }else{
                md5Digest.reset();
            }

            // Latin-1 encodes one byte per character, so s.length() equals the byte count passed
            // to update.
            md5Digest.update(s.getBytes(latin1Charset),0,s.length());
            byte[] md5hash = md5Digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte aMd5hash : md5hash) {
                // high nibble first, then low nibble
                for (int j = 0; j < 2; j++) {
                    // j=0 shifts by 4 for the high nibble and j=1 by 0 for the low; byte 0xA3
                    // yields 10, then 3, appended as a3.
                    int halfbyte = (aMd5hash >>> (4 * (1 - j))) & 0x0F;
                    if (halfbyte >= 0 && halfbyte <= 9) {
                        hexString.append((char) ('0' + halfbyte));
                    } else {
                        hexString.append((char) ('a' + (halfbyte - 10)));
                    }
                }
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The code's hidden strings stay hidden: this does not decode, it hands the encoded text back unchanged. */
    public static String decryptWithDefaultKey(String encoded) {
        return encoded;
    }
}
