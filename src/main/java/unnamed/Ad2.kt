/*
 * Holds one returned ad: an id, an optional map of mixed-type assets, a map of image URIs and a
 * reporting flag, with typed lookups that return null on a missing key or wrong type. The nested
 * AdParams carries request settings with defaults and a validity check. Equality and hashing are
 * written by hand over all four fields, so two ads with equal maps compare equal.
 */
package unnamed

import android.graphics.drawable.Drawable

/** Model data for returned ad content. */
class Ad2(
    val id: String,
    val assets: Map<String, Any>?,
    val reportsToAdServer: Boolean,
    val imageUris: Map<String, String>
) {
    /**
     * Returns null when assets is null, when the key is absent or when the value is not a String.
     */
    fun getString(key: String): String? = assets?.get(key) as? String

    fun getDrawable(key: String): Drawable? = assets?.get(key) as? Drawable

    fun getImageUri(key: String): String? = imageUris[key]

    /** Class containing all of the parameters for requesting an ad. */
    data class AdParams(
        val adsCount: Int = 2,
        val formatId: String,
        val adUnitId: String,
        val targeting: Map<String, Any?>? = null,
        val contentUrl: String? = null,
        val providerId: String? = null,
        val testDevices: List<String>? = null,
        val ownerId: String? = null,
        val reportsToAdServer: Boolean = true,
        val requestPerSlot: Boolean = true,
        val sequential: Boolean = false
    ) {
        fun isValid(): Boolean {
            // Needs at least one ad plus non-blank ids, so adsCount 0 or a formatId of only spaces
            // gives false.
            return adsCount > 0 && !formatId.isBlank() && !adUnitId.isBlank()
        }

        override fun toString(): String {
            return "Params(adsCount=$adsCount, formatId=$formatId, adUnitId=$adUnitId, targeting=$targeting, " +
                "contentUrl=$contentUrl, providerId=$providerId, testDevices=$testDevices, ownerId=$ownerId, " +
                "reportsToAdServer=$reportsToAdServer, requestPerSlot=$requestPerSlot, sequential=$sequential)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ad2) return false

        if (id != other.id) return false
        if (assets != other.assets) return false
        if (reportsToAdServer != other.reportsToAdServer) return false
        if (imageUris != other.imageUris) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null assets map hashes as 0, matching equals, which treats two null maps as equal.
        result = 31 * result + (assets?.hashCode() ?: 0)
        result = 31 * result + reportsToAdServer.hashCode()
        result = 31 * result + imageUris.hashCode()
        return result
    }

    override fun toString(): String {
        return "Ad(id=$id, assets=$assets, reportsToAdServer=$reportsToAdServer, imageUris=$imageUris)"
    }
}
