/*
 * Carries an on/off flag with a key string and a version; createDefault returns a disabled
 * instance with both strings empty.
 */
package unnamed

class EncryptionKey(val enabled: Boolean,
                    val decodedEncryptionKey: String,
                    val keyVersion: String) {
    companion object {
        fun createDefault(): EncryptionKey {
            return EncryptionKey(false,
                                "",
                                "")
        }
    }
}
