/*
 * Decrypts Base64 strings sealed with AES-GCM, using a key given by the caller or a lazily built
 * default key, and returns the input unchanged whenever decoding or decryption fails. The same
 * class also creates a Gson instance and reads a value from the current Context.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Lazy;
import kotlin.text.l;
import kotlin.jvm.internal.Intrinsics;

public abstract class AesGcmStringDecryptor {
    private static final Lazy gsonLazy = Lazies.create(new GsonInitializer());
    private static final Lazy keyLazy = Lazies.create(new DefaultKeyInitializer());
    private static final SecureRandom secureRandom = new SecureRandom();

    public static Gson getGson() {
        return createGson();
    }

    public static String getContextValue() {
        return readContextValue();
    }

    private static final String readContextValue() {
        Context context = ContextProvider.getContext();
        // When ContextProvider has no Context, this returns null instead of throwing.
        if (context != null) {
            return ContextUtilsKt.getBaseAppName(context);
        }
        return null;
    }

    private static final SecretKeySpec deriveKeySpec(String str) {
        // Key material is the key followed by a string derived from it, passed through two helper
        // calls that each take 32, then encoded with DEFAULT_CHARSET and used as the raw AES key
        // bytes.
        byte[] bytes = l.I1(l.F0(str + l.G1(str).toString(), 32, (char) 0, 2, null), 32).getBytes(CharsetConstants.DEFAULT_CHARSET);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return new SecretKeySpec(bytes, "AES");
    }

    public static String decryptWithDefaultKey$default(String str, String str2, int i, Object obj) {
        // Bit 0 of the mask i marks the key argument as omitted, so the lazily created default key
        // is used instead.
        if ((i & 1) != 0) {
            str2 = defaultKey();
        }
        return decrypt(str, str2);
    }

    private static final String defaultKey() {
        return (String) keyLazy.getValue();
    }

    private static final Gson createGson() {
        return new GsonBuilder().create();
    }

    private static final String requireKey(String str) {
        if (str != null && !l.v0(str)) {
            return str;
        }
        // This runs before the try block, so a null or rejected key propagates to the caller
        // instead of falling back to the input.
        throw new IllegalArgumentException("Encryption key cannot be null or empty");
    }

    public static final String decrypt(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        String requireKey = requireKey(str2);
        Object result;
        try {
            // Flag 2 is Base64.NO_WRAP, and malformed Base64 throws here and is caught below.
            byte[] decode = Base64.decode(str, 2);
            String plain;
            // Fewer than 12 bytes cannot hold the nonce, so the input is treated as already plain.
            if (decode.length < 12) {
                plain = str;
            } else {
                // The layout is a 12-byte GCM nonce followed by ciphertext that ends in a 128-bit
                // tag; e.g. 40 decoded bytes give a 12-byte nonce and 28 bytes, of which the last
                // 16 are the tag.
                byte[] iv = kotlin.collections.f.T0(decode, Ranges.until(0, 12));
                byte[] cipherText = kotlin.collections.f.T0(decode, Ranges.until(12, decode.length));
                Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                // Mode 2 is Cipher.DECRYPT_MODE; a wrong key or altered data makes doFinal throw,
                // and that also ends in returning the input.
                instance.init(2, deriveKeySpec(requireKey), new GCMParameterSpec(128, iv));
                byte[] doFinal = instance.doFinal(cipherText);
                Intrinsics.checkNotNullExpressionValue(doFinal, "doFinal(...)");
                plain = new String(doFinal, CharsetConstants.DEFAULT_CHARSET);
            }
            result = Result2.of(plain);
        } catch (Throwable th) {
            result = Result2.of(ResultKt.createFailure(th));
        }
        // On any failure the input is returned unchanged
        return (String) (!Result2.isFailure(result) ? result : str);
    }
}
