/*
 * String helpers: AES-GCM decryption of Base64 text with a key built from a string, a default key
 * read from the app context, a lazily built Gson, and resolving relative URLs against a base. A
 * null or blank key throws before any work, while text that is too short or fails to decrypt comes
 * back unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Lazy;

public abstract class StringCryptoKt {
    public static final SecureRandom secureRandom = new SecureRandom();
    /**
     * Both values are computed on first getValue; a Lazy keeps its first result, so a key missing
     * then stays null for later calls.
     */
    public static final Lazy gson = if8.b(() -> createGson());
    public static final Lazy defaultKey = if8.b(() -> loadContextKey());

    public static final String loadContextKey() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            return ContextUtils.deriveKey(context);
        }
        return null;
    }

    public static final Gson createGson() {
        return new GsonBuilder().create();
    }

    public static final String decryptString(String str, String str2) {
        Object result;
        ny7.i(str, "<this>");
        // The key check sits before the try, so a bad key throws IllegalArgumentException to the
        // caller instead of returning the input.
        String requireKey = requireKey(str2);
        try {
            Result2.Companion companion = Result2.a;
            // Flag 2 is Base64.NO_WRAP; bad Base64 throws here and is caught below, so the input
            // is returned.
            byte[] decoded = Base64.decode(str, 2);
            Object plainText;
            // Fewer than 12 bytes cannot hold the IV, so the text is treated as plain and returned
            // as is.
            if (decoded.length < 12) {
                plainText = str;
            } else {
                ny7.f(decoded);
                // the first 12 bytes are the IV, the rest is the ciphertext
                byte[] iv2 = ArrayUtils2.U0(decoded, MathUtils.v(0, 12));
                byte[] cipherText2 = ArrayUtils2.U0(decoded, MathUtils.v(12, decoded.length));
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // Mode 2 is Cipher.DECRYPT_MODE; if the 128-bit tag does not match, doFinal throws
                // and the input is returned.
                cipher.init(2, createKeySpec(requireKey), new GCMParameterSpec(128, iv2));
                byte[] plainText2 = cipher.doFinal(cipherText2);
                ny7.h(plainText2, "doFinal(...)");
                plainText = new String(plainText2, i02.b);
            }
            result = Result2.b(plainText);
        } catch (Throwable th2) {
            Result2.Companion companion2 = Result2.a;
            result = Result2.b(c9e.a(th2));
        }
        // a failed decryption yields the input unchanged
        return (String) (Result2.g(result) ? str : result);
    }

    public static String decryptStringDefault$default(String str, String str2, int i, Object obj) {
        if ((i & 1) != 0) {
            // Bit 0 of the mask means the key was omitted, so the default key is used; if no
            // context was available it is null and requireKey throws.
            str2 = getDefaultKey();
        }
        return decryptString(str, str2);
    }

    public static final String getDefaultKey() {
        return (String) defaultKey.getValue();
    }

    public static final Gson getGson() {
        return (Gson) gson.getValue();
    }

    public static final SecretKeySpec createKeySpec(String str) {
        // The bytes become an AES key, so cipher.init rejects them unless they are 16, 24 or 32
        // bytes long.
        byte[] bytes = s9g.I1(StringUtils2.F0(str + s9g.G1(str).toString(), 32, (char) 0, 2, null), 32).getBytes(i02.b);
        ny7.h(bytes, "getBytes(...)");
        return new SecretKeySpec(bytes, "AES");
    }

    public static final boolean isNetworkUrl(String str) {
        ny7.i(str, "<this>");
        // True only for http or https URLs as URLUtil defines them; other schemes such as file or
        // content give false.
        return URLUtil.isNetworkUrl(str);
    }

    /**
     * A key that passes is returned unchanged; null, or a key that StringUtils2.v0 flags, throws
     * with the same message.
     */
    public static final String requireKey(String str) {
        String str2 = str;
        if (str != null) {
            if (StringUtils2.v0(str)) {
                str2 = null;
            }
            if (str2 != null) {
                return str2;
            }
        }
        throw new IllegalArgumentException("Encryption key cannot be null or empty");
    }

    public static final String resolveUrl(String str, String baseUrl) {
        ny7.i(str, "<this>");
        String trimmed = StringUtils2.z1(str).toString();
        // An empty input or a missing or blank base skips joining and returns the trimmed input.
        if (!StringUtils2.v0(trimmed) && baseUrl != null && !StringUtils2.v0(baseUrl)) {
            Object parsed;
            try {
                Result2.Companion companion = Result2.a;
                parsed = Result2.b(Uri.parse(trimmed));
            } catch (Throwable th) {
                Result2.Companion companion2 = Result2.a;
                parsed = Result2.b(c9e.a(th));
            }
            // A parse failure counts as no URI, so scheme and host both read as absent.
            Uri uri = (Uri) (Result2.g(parsed) ? null : parsed);
            String scheme;
            boolean hasScheme;
            if (uri != null && (scheme = uri.getScheme()) != null) {
                hasScheme = !StringUtils2.v0(scheme);
            } else {
                hasScheme = false;
            }
            boolean isProtocolRelative = n9g.Y(trimmed, "//", false, 2, null);
            String host;
            boolean hasHost;
            if (uri != null && (host = uri.getHost()) != null) {
                hasHost = !StringUtils2.v0(host);
            } else {
                hasHost = false;
            }
            // a relative path is joined onto the base URL
            if (!hasScheme && !isProtocolRelative && !hasHost) {
                String base = StringUtils2.B1(StringUtils2.z1(baseUrl).toString(), '/');
                // If the processed base is empty, nothing is joined and the trimmed input is
                // returned.
                if (!StringUtils2.v0(base)) {
                    String path = StringUtils2.C1(trimmed, '/');
                    // A single slash is put between base and path; an empty path part yields the
                    // base alone.
                    return !StringUtils2.v0(path) ? base + "/" + path : base;
                }
            }
        }
        return trimmed;
    }
}
