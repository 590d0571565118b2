package unnamed

/**
 * Holds the app's encoded keys. No decoding is done here: decrypt hands back the text as given.
 */
object StringCipher {
    @JvmStatic
    fun decrypt(text: String): String = text
}
