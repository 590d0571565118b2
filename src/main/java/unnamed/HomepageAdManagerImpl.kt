package unnamed

import uicomponents.common.TrackingEligibility
import uicomponents.common.dependencies.BaseAdPolicy
import uicomponents.core.UiComponents
import uicomponents.homepage.ads.HomepageAdManager
import uicomponents.model.AdConfig
import uicomponents.model.AdUnit
import uicomponents.model.DividerType
import uicomponents.model.SectionAsset
import uicomponents.model.ads.CustomNativeFeedAd
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.topstories.ChapterType

/**
 * Implementation of [HomepageAdManager] that constructs homepage ad components.
 * Handles creation of native feed ads with tracking eligibility and test ad policies.
 *
 * @property adPolicy Policy for test ad handling
 * @property adElementFactory Factory for ad element creation
 * @property trackingEligibility Result of tracking eligibility check
 */
public class HomepageAdManagerImpl(
    private val adPolicy: BaseAdPolicy,
    private val adElementFactory: HomepageAdFactory,
    private val trackingEligibility: TrackingEligibility,
) : HomepageAdManager {
    /**
     * Creates a custom native feed ad with consistent tracking and test settings.
     * @param nuid User identifier, dropped when tracking is not allowed
     * @return CustomNativeFeedAd instance, potentially with test parameters
     */
    override fun customNativeFeedAd(nuid: String, width: Int): CustomNativeFeedAd {
        // When tracking is not allowed, the identifier becomes an empty string, so the factory
        // always receives a non-null nuid.
        val finalNuid =
            nuid.takeIf { trackingEligibility.isEligible() }
                ?: ""
        // Test mode adds one param keyed by the configured test-ad key; otherwise the plain
        // factory call is used with the same arguments.
        return if (adPolicy.isTestAdEnabled()) {
            adElementFactory.createCustomNativeFeedAdWithParams(
                null,
                1,
                params = mapOf(
                    UiComponents.uicConfig.testAd.specialKey to adPolicy.testAdValue(),
                ),
                nuid = finalNuid,
                maxAds = width,
            )
        } else {
            adElementFactory.createCustomNativeFeedAd(null, 1, nuid = finalNuid, maxAds = width)
        }
    }

    /**
     * Generates a news feed ad item with tracking and test configurations.
     * @param adUnit Container with ad configurations
     * @param feedList Feed list that receives the ad's layout item
     * @param sectionAsset Tagged asset controlling placement/behavior
     * @param targetLayout Target layout identifier; not used here
     * @param nuid User identifier for tracking
     * @return NewsFeedAd instance if conditions met, null otherwise
     */
    override fun newsFeedAd(
        adUnit: AdUnit?,
        feedList: MutableList<Any>,
        sectionAsset: SectionAsset,
        targetLayout: String,
        nuid: String,
    ): NewsFeedAd? {
        // A new layout item is built on every call but is only added to feedList when an ad is
        // actually built.
        val articleLayout =
            ArticleLayout(
                type = FeedItemType.STANDARD_ADS,
                aspectRatio = 1.0f,
                dividerType = DividerType.NONE,
            )
        // getOrNull keeps a null unit or a short config list from throwing; a missing slot simply
        // yields no ad.
        val adConfigPos1 = adUnit?.configs?.getOrNull(0)
        val adConfigPos2 = adUnit?.configs?.getOrNull(1)
        // Create and insert ads in appropriate positions
        return when {
            // These keys must match isCustomAdKey. A known key without its config returns null and
            // leaves feedList unchanged.
            sectionAsset.key == "custom-ads-pos-1" &&
                adConfigPos1 != null ->
                buildNewsFeedAd(
                    itemList = feedList,
                    adConfig = adConfigPos1,
                    adIndex = 1,
                    chapterType = chapterTypes()["custom-ads-pos-1"],
                    articleLayout = articleLayout,
                    nuid = nuid,
                )

            sectionAsset.key == "custom-ads-pos-2" &&
                adConfigPos2 != null ->
                buildNewsFeedAd(
                    itemList = feedList,
                    adConfig = adConfigPos2,
                    adIndex = 2,
                    chapterType = chapterTypes()["custom-ads-pos-2"],
                    articleLayout = articleLayout,
                    nuid = nuid,
                )

            else -> null
        }
    }

    /**
     * Appends the layout item to the item list and builds the ad for the given position.
     * @param itemList List to receive the layout item
     * @param adConfig Configuration of the ad
     * @param adIndex Position of the ad
     * @param chapterType Content type for proper categorization
     * @param articleLayout Layout configuration for ad container
     * @param nuid User identifier for tracking
     * @return Created NewsFeedAd instance
     */
    private fun buildNewsFeedAd(
        itemList: MutableList<Any>,
        adConfig: AdConfig,
        adIndex: Int,
        chapterType: ChapterType?,
        articleLayout: ArticleLayout,
        nuid: String,
    ): NewsFeedAd {
        // The layout item is appended before the factory call, so the feed keeps it even if ad
        // creation throws.
        itemList.add(articleLayout)
        // Eligibility is checked on every build, so a change in consent applies to the next ad
        // built.
        val finalNuid =
            nuid.takeIf { trackingEligibility.isEligible() }
                ?: ""
        return if (adPolicy.isTestAdEnabled()) {
            adElementFactory.createNewsFeedAdWithParams(
                adConfig = adConfig,
                sectionType = chapterType,
                position = adIndex,
                params = mapOf(
                    UiComponents.uicConfig.testAd.specialKey to adPolicy.testAdValue(),
                ),
                nuid = finalNuid,
            )
        } else {
            adElementFactory.createNewsFeedAd(
                adConfig = adConfig,
                sectionType = chapterType,
                position = adIndex,
                nuid = finalNuid,
            )
        }
    }

    /**
     * These are the same two keys newsFeedAd branches on; keep both places in step when adding
     * positions.
     */
    public companion object {
        /**
         * Checks if the given key matches any known custom ad keys.
         *
         * @param key The key to check against known custom ad keys
         * @return `true` if the key is either "custom-ads-pos-1" or
         *         "custom-ads-pos-2", `false` otherwise
         */
        public fun isCustomAdKey(key: String): Boolean {
            return key == "custom-ads-pos-1" ||
                key == "custom-ads-pos-2"
        }
    }
}
