package uicomponents.common.dependencies

/**
 * Says whether ads are shown and whether test ads replace the page targeting.
 */
interface BaseAdPolicy {
    val isDismissed: Boolean
    val isAdsEnabled: Boolean
    val adUnitId: String

    fun areAdsEnabled(): Boolean = isAdsEnabled

    fun isTestAdEnabled(): Boolean

    fun testAdValue(): String
}
