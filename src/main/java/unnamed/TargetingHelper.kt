package unnamed

/**
 * The custom targeting of an ad request.
 */
object TargetingHelper {

    /**
     * The targeting of one slot: every value given as text, null values left out, and "pos" (in any
     * letter case) replaced by the slot's position, counted from 1.
     */
    fun forSlot(targeting: Map<String, Any?>?, slot: Int): List<Pair<String, String>> =
        targeting.orEmpty()
            .filter { !it.key.equals("pos", ignoreCase = true) && it.value != null }
            .map { it.key to it.value.toString() } + ("pos" to (slot + 1).toString())

    /** A user id as it may appear in the logs: its first four characters, the rest masked. */
    fun encode(value: String): String = value.take(4) + "*".repeat((value.length - 4).coerceAtLeast(0))
}
