package unnamed

/** Null-safe string checks the reader screens call (Kotlin's text functions under one name). */
object StringUtils {

    @JvmStatic
    fun startsWith(str: String?, prefix: String, ignoreCase: Boolean): Boolean = str?.startsWith(prefix, ignoreCase) == true

    @JvmStatic
    fun equals(str: String?, other: String?, ignoreCase: Boolean): Boolean = str.equals(other, ignoreCase)

    @JvmStatic
    fun equalsIgnoreCase(str: String?, other: String?, ignoreCase: Boolean): Boolean = str.equals(other, ignoreCase)

    @JvmStatic
    fun isNotEmpty(str: CharSequence?): Boolean = !str.isNullOrEmpty()

    @JvmStatic
    fun isBlank(str: CharSequence): Boolean = str.isBlank()

    // The Java callers use the call shape of Kotlin's default-argument bridge (..., ignoreCase, mask,
    // marker); mask and marker carry nothing.
    @JvmStatic
    fun replace(str: String, oldValue: String, newValue: String, ignoreCase: Boolean, mask: Int, marker: Any?): String =
        str.replace(oldValue, newValue, ignoreCase)

    @JvmStatic
    fun endsWith(str: String, suffix: String, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean = str.endsWith(suffix, ignoreCase)
}
