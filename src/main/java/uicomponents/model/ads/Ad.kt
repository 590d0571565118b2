/*
 * Base ad request data made of sizes, unit id, targeting, content URL and publisher-provided id,
 * where identity depends only on unit id and targeting.
 */
package uicomponents.model.ads

import com.google.android.gms.ads.AdSize

import java.util.Objects

open class Ad(
    val adSizes: List<AdSize>,
    val adUnitId: String,
    val targetingParams: Map<String, Any?>,
    val contentUrl: String,
    val publisherProvidedId: String
) {
    /**
     * Returns a new array holding the sizes in list order.
     */
    fun adSizesToArray(): Array<AdSize> {
        return adSizes.toTypedArray()
    }

    /**
     * Sizes, contentUrl, publisherProvidedId and any subclass fields are ignored, and the runtime
     * classes must match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Ad
        if (adUnitId != other.adUnitId) return false
        if (targetingParams != other.targetingParams) return false
        return true
    }

    /**
     * Hashes exactly the two fields equals compares.
     */
    override fun hashCode(): Int {
        return Objects.hash(adUnitId, targetingParams)
    }
}
