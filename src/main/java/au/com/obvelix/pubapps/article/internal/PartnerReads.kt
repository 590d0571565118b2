/*
 * Defines the contract for partner-read content ads: preload, check, observe, fetch and cancel,
 * each keyed by a Request. The factory returns a PartnerReadsCache built from the ContentAds
 * source and an optional coroutine scope. Each Request converts itself into Ad2 ad parameters,
 * deriving the ad unit path and the targeting map from its own fields.
 */
package au.com.obvelix.pubapps.article.internal

import au.com.obvelix.pubapps.ads.content.ContentAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import unnamed.Ad2
import unnamed.AuthResult

internal interface PartnerReads {

  companion object {
    fun create(contentAds: ContentAds, scope: CoroutineScope?): PartnerReads =
        PartnerReadsCache(contentAds, scope)
  }

  object RequestKeys {
    /**
     * Targeting keys that clash with request fields. toAdRequest drops any targeting entry whose
     * key matches one of these, ignoring case.
     */
    val keys: Set<String> = "adUnitId, formatId, contentUrl, category, tag, tileCount, assetKeys, providerId, testDevices, reportsToAdServer, requestPerSlot".split(", ").toSet()
  }

  /**
   * Default asset field names; any of them can be overridden per request.
   */
  data class AssetKeys(
      val title: String = "Title",
      val label: String = "ArticleLabel",
      val sponsorLabel: String = "SponsorLabel",
      val sponsoredBy: String = "SponsoredBy",
      val image: String = "Image")

  fun preload(request: Request)

  fun hasAd(request: Request): Boolean

  fun observe(request: Request): Flow<AuthResult<List<Ad2>>?>

  fun fetch(request: Request)

  fun cancel(request: Request)

  data class Request(
      val formatId: String,
      val adUnitId: String,
      val contentId: String,
      val contentUrl: String,
      val tileCount: Int,
      val category: String?,
      val tag: String?,
      val targeting: Map<String, Any?>,
      val assetKeys: AssetKeys,
      val providerId: String?,
      val testDevices: List<String>?,
      val reportsToAdServer: Boolean,
      val requestPerSlot: Boolean
  ) {

    // Example: adUnitId " /news/sport/ " trims to "news/sport". Category " Sport " adds nothing,
    // because the path already ends with "/sport", while "Cricket" gives "news/sport/cricket". A
    // blank ad unit stays blank. Later map additions win, so a targeting "pagetype" becomes
    // "article". The pagelevel02 value keeps the category untrimmed.
    fun toAdRequest() = Ad2.AdParams(
        tileCount, formatId,
        adUnitId.trim().trim('/')
            .let { baseUri ->
              category?.takeUnless(String::isBlank)
                  ?.let { category ->
                    if (baseUri.isBlank() or
                        baseUri.endsWith("/${category.trim().lowercase()}", true)
                    ) baseUri
                    else "$baseUri/${category.trim().lowercase()}"
                  } ?: baseUri
            },
        targeting
            // filter reserved keys for ad params
            .filterNot { targetEntry ->
              RequestKeys.keys.any { it.equals(targetEntry.key, true) }
            }
        + mapOf(
            "pagetype" to "article",
            "contentid" to contentId
        )
        + category
            ?.takeUnless(String::isBlank)
            ?.let { mapOf("pagelevel02" to it) }
        .orEmpty()
        + tag
            ?.takeUnless(String::isBlank)
            ?.let { mapOf("tag" to it) }
        .orEmpty(),
        contentUrl,
        providerId,
        testDevices,
        contentId,
        reportsToAdServer,
        requestPerSlot
    )

  }

}
