package unnamed;

import android.text.Html;
import android.text.Spanned;
import android.util.Base64;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import uicomponents.core.UiComponents;

public abstract class StringUtilsKt {

    /**
     * Removes all non-alphanumeric characters from this string.
     *
     * @return A new string with only [a-zA-Z0-9] characters retained.
     */
    public static final String removeNonAlphanumeric(String str) {
        Intrinsics.i(str, "<this>");
        return new Regex("[^A-Za-z0-9]").l(str, "");
    }

    /**
     * Decrypts a Base64 AES/CBC string.
     *
     * The key material is the key followed by its reverse, padded with '\u0000'
     * to at least 16 characters; it is used both as AES key and as IV.
     *
     * @param key The secret key used for decryption.
     * @return The decrypted plaintext.
     * @throws Exception if decryption fails (bad key, padding, malformed input, etc.)
     */
    public static final String decryptAes(String str, String key) throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        Intrinsics.i(str, "<this>");
        Intrinsics.i(key, "key");

        String expandedKey = StringUtils2.padEndDefault(key + StringReversal.reversed(key).toString(), 16, '\u0000', 2, null);
        IvParameterSpec iv = new IvParameterSpec(expandedKey.getBytes(CharsetConstants.utf8));
        SecretKeySpec skeySpec2 = new SecretKeySpec(expandedKey.getBytes(CharsetConstants.utf8), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec2, iv);
        byte[] original = cipher.doFinal(Base64.decode(str, 0));

        Intrinsics.f(original);
        return new String(original, CharsetConstants.utf8);
    }

    /**
     * Parses this string as HTML, using the flag-based API where available.
     */
    public static final Spanned toSpanned(String str) {
        Intrinsics.i(str, "<this>");
        if (SdkVersions.isAtLeastN()) {
            Spanned spanned = Html.fromHtml(str, 63);
            Intrinsics.f(spanned);
            return spanned;
        }
        Spanned spanned = Html.fromHtml(str);
        Intrinsics.f(spanned);
        return spanned;
    }

    /**
     * Computes a 31-based polynomial hash of the characters and returns its absolute value.
     */
    public static final long stableHash(String str) {
        Intrinsics.i(str, "<this>");
        int length = str.length();
        long hash = 0L;
        for (int i = 0; i < length; i++) {
            hash = hash * 31 + str.charAt(i);
        }
        return Math.abs(hash);
    }

    public static final boolean isAbsoluteUrl(String str) throws URISyntaxException {
        Intrinsics.i(str, "<this>");
        return new URI(str).isAbsolute();
    }

    /**
     * Returns whether the host of this URL, with "www." removed, is in the whitelist.
     */
    public static final boolean isWhitelistedHost(String str, List whitelistUrls) {
        Intrinsics.i(str, "<this>");
        Intrinsics.i(whitelistUrls, "whitelistUrls");
        try {
            String host = new URL(str).getHost();
            Intrinsics.h(host, "getHost(...)");
            return whitelistUrls.contains(host.startsWith("www.") ? host.substring(4) : host);
        } catch (MalformedURLException e) {
            return false;
        }
    }

    public static final boolean matchesAnyPattern(String str, List regex) {
        Intrinsics.i(str, "<this>");
        Intrinsics.i(regex, "regex");
        for (String pattern : (List<String>) regex) {
            if (new Regex(pattern).k(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Attempts to decrypt a string using AES, and returns the original string on failure.
     *
     * @param cryptKey The secret key to try for decryption.
     * @return The decrypted string, or the original string if decryption fails.
     */
    public static final String decryptOrOriginal(String str, String cryptKey) {
        Intrinsics.i(str, "<this>");
        Intrinsics.i(cryptKey, "cryptKey");
        try {
            return decryptAes(str, cryptKey);
        } catch (Exception e) {
            return str;
        }
    }

    public static /* synthetic */ String decryptWithDefaultKey(String str, String cryptKey, int mask, Object obj) {
        return decryptOrOriginal(str, (mask & 1) != 0 ? UiComponents.INSTANCE.getUicConfig().getProductFlavor() : cryptKey);
    }

    /**
     * Splits this string at each whitespace character, lowercases and transforms
     * every part, and joins the parts with a custom separator.
     */
    public static final String joinNormalizedWords(String str, String separator) {
        Intrinsics.i(str, "<this>");
        Intrinsics.i(separator, "separator");
        return CollectionsKt2.joinToStringDefault(new Regex("\\s").p(str, 0), separator, null, null, 0, null, it -> normalizeWord(it), 30, null);
    }

    public static /* synthetic */ String joinNormalizedWordsDefault(String str, String separator, int mask, Object obj) {
        return joinNormalizedWords(str, (mask & 1) != 0 ? " " : separator);
    }

    public static final CharSequence normalizeWord(String it) {
        Intrinsics.i(it, "it");
        String lowerCase = it.toLowerCase(Locale.ROOT);
        Intrinsics.h(lowerCase, "toLowerCase(...)");
        return StringUtils.capitalize(lowerCase);
    }

    /**
     * Resolves a potentially relative URL against a base URL.
     *
     * If the current string is already an absolute URL, it's returned as-is.
     *
     * Example:
     * - `"/home".resolveUrl("https://site.example") → "https://site.example/home"`
     * - `"page" (no base) → ""`
     */
    public static final String resolveUrl(String str, String baseUrlStr) {
        Intrinsics.i(str, "<this>");
        Intrinsics.i(baseUrlStr, "baseUrlStr");
        URI currentUrl;
        String resolved;
        try {
            currentUrl = new URI(str);
        } catch (Exception e) {
            currentUrl = null;
        }
        if (currentUrl != null && currentUrl.isAbsolute()) {
            return str;
        }
        if (baseUrlStr.length() == 0) {
            return "";
        }
        try {
            resolved = new URI(baseUrlStr).resolve(str).toString();
            Intrinsics.f(resolved);
        } catch (Exception e2) {
            resolved = "";
        }
        return resolved;
    }

    /**
     * Parses this [String] in the given radix and returns it in base 10.
     *
     * Example: `"1010".convertNumberBase(2) -> "10"`
     */
    public static final String convertNumberBase(String str, int fromRadix) {
        Intrinsics.i(str, "<this>");
        return String.valueOf(Integer.parseInt(String.valueOf(Integer.parseInt(str, RadixUtils.checkRadix(fromRadix)))));
    }
}
