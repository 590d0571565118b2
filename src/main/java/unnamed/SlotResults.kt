package unnamed

/**
 * Collects the ads of a request made one slot at a time. Each slot takes at most one ad; once every
 * slot has settled, the filled ads are handed out in slot order and later ads are refused.
 */
class SlotResults<T>(private val slotCount: Int) {

    private val ads = arrayOfNulls<Any>(slotCount)
    private val settled = BooleanArray(slotCount)
    private var handedOut = false

    /** Takes [ad] for [slot]; false when the slot is already filled or the results were handed out. */
    @Synchronized
    fun offer(slot: Int, ad: T): Boolean {
        if (handedOut || slot !in 0 until slotCount || ads[slot] != null) return false
        ads[slot] = ad
        return true
    }

    /**
     * Marks [slot] settled. Returns null while some slot is still pending, else the filled ads in
     * slot order (possibly none), which from then on belong to the caller.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun adsFor(slot: Int): List<T>? {
        if (slot in 0 until slotCount) settled[slot] = true
        if (handedOut || !settled.all { it }) return null
        handedOut = true
        val filled = ads.filterNotNull().map { it as T }
        ads.fill(null)
        return filled
    }

    /** The ads still held here, the ones not handed out. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun allAds(): List<T> = ads.filterNotNull().map { it as T }
}
