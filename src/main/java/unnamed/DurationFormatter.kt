package unnamed

/**
 * Turns a text key (a section name) into a stable 64-bit id (FNV-1a), so that rows sharing the key
 * share the id.
 */
object DurationFormatter {
    fun toLongId(value: String): Long {
        var hash = -0x340d631b7bdddcdbL
        for (char in value) {
            hash = hash xor char.code.toLong()
            hash *= 0x100000001b3L
        }
        return hash
    }
}
