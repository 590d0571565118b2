package uicomponents.homepage.ads

/**
 * Whether the homepage shows its ad slots.
 */
interface HomepageAdsPolicy {
    fun currentPolicy(): Boolean
}
