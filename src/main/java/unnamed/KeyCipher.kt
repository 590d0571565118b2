/*
 * Encrypts and decrypts strings with an AES-256 GCM key kept in the Android keystore under a
 * per-package alias. It also hashes with SHA-256 and signs with HMAC-SHA256 using a key taken from
 * the hashed package name. encrypt and decrypt each call ensureKey first, which creates the key
 * when the alias is missing, and then fetch the key through loadSecretKey. Ciphertext is stored as
 * Base64 of a 12-byte IV followed by the GCM output, which is the format decrypt expects. Failures
 * in encrypt and decrypt are logged and returned as null.
 */
package unnamed

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class KeyCipher(context: Context) {

    companion object

    val keyAlias: String by lazy { "${context.packageName}._pubapps_aes_key_" }

    // HMAC key derived from the hashed package name
    val hmacKey: String by lazy { sha256(context.packageName.trim()) }

    /**
     * Set after the first ensureKey so later calls skip the keystore lookup; it belongs to one
     * instance and is not shared.
     */
    private var keyReady = false

    fun ensureKey() {
        if (keyReady) return

        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        // The key is generated once per alias, and an existing key is reused so that earlier
        // ciphertext can still be decrypted.
        if (!keyStore.containsAlias(keyAlias)) {
            val keySpec = KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build()

            val keyGen = javax.crypto.KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            keyGen.init(keySpec)
            keyGen.generateKey()
            Logger.i("Generated new AES key: $keyAlias")
        }

        keyReady = true
    }

    fun loadSecretKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        return (keyStore.getKey(keyAlias, null) as SecretKey)
    }

    fun decrypt(encryptedBase64: String): String? {
        return try {
            ensureKey()
            val decoded = Base64.decode(encryptedBase64, Base64.NO_WRAP)
            // Only the IV length is checked here; a tampered or truncated tag fails later in
            // doFinal, and both cases end in null.
            require(decoded.size >= 12) { "Encrypted data is too short or corrupted." }

            val iv = decoded.copyOfRange(0, 12)           // First 12 bytes = IV
            val cipherText = decoded.copyOfRange(12, decoded.size)  // Rest = ciphertext

            Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(Cipher.DECRYPT_MODE, loadSecretKey(), GCMParameterSpec(128, iv))
            }.doFinal(cipherText).toString(Charsets.UTF_8)
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    fun sha256(text: String): String {
        return runCatching {
            MessageDigest.getInstance("SHA-256")
                .digest(text.toByteArray(Charsets.UTF_8))
                .let { Base64.encodeToString(it, Base64.NO_WRAP) }
        }.getOrElse {
            Logger.d("Failed to digest text: $text")
            // On any digest failure the input itself is returned, so callers still get a string.
            text
        }
    }

    fun hmacSign(plainText: String): String {
        return Mac.getInstance("HmacSHA256").apply {
            init(SecretKeySpec(hmacKey.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        }.doFinal(plainText.toByteArray(Charsets.UTF_8))
            .let { Base64.encodeToString(it, Base64.NO_WRAP) }
    }

    fun encrypt(plainText: String?): String? {
        return if (plainText != null) {
            try {
                ensureKey()

                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // No IV is passed, so the provider generates a fresh one for each call, and the
                // next line reads it back.
                cipher.init(Cipher.ENCRYPT_MODE, loadSecretKey())
                val iv = cipher.iv
                val ciphertext = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

                // IV is prepended to the ciphertext
                val encryptedData = iv + ciphertext

                encryptedData.let {
                    Base64.encodeToString(it, Base64.NO_WRAP)
                }

            } catch (e: Exception) {
                Logger.w(e)
                null
            }
        } else { null }
    }

}
