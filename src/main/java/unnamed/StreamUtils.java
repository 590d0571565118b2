/*
 * Reads an InputStream fully into bytes or into a String decoded with a named charset. It also
 * encodes strings to bytes by charset name, returning an empty array for null input or an unknown
 * charset.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Helpers for reading {@link InputStream}s and encoding strings.
 */
public abstract class StreamUtils {

    public static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks until read returns -1, and a zero-length read simply loops
        // again. The stream is never closed here.
        byte[] buf = new byte[1024];
        int r = 0;
        while (true) {
            r = is.read(buf);
            if (r == -1) {
                break;
            }
            baos.write(buf, 0, r);
        }
        return baos.toByteArray();
    }

    public static String readUtf8(InputStream is) throws IOException {
        return readString(is, "UTF-8");
    }

    public static String readString(InputStream is, String charsetName) throws IOException {
        // An unknown charsetName throws UnsupportedEncodingException, which is an IOException;
        // getBytes, by contrast, swallows that case and returns an empty array.
        return new String(readAllBytes(is), charsetName);
    }

    public static byte[] getBytes(String input, String charsetName)  {
        if (input == null) {
            return new byte[0];
        }

        try {
            return input.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }
}
