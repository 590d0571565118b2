/*
 * Builds the ad request URL for an article video's preroll. Tracking eligibility decides whether
 * the identifiers go out; the article's targeting from the base class gets video keys and is
 * packed into one cust_params value; fixed parameters are then appended to the base endpoint.
 */
package unnamed

import android.net.Uri
import uicomponents.article.ads.VideoAdManager
import uicomponents.common.TrackingEligibility
import uicomponents.model.article.Article

/**
 * Builds the ad server's VAST request for the preroll of an article's video, targeted like the
 * article page.
 */
class VideoAdManagerImpl(private val trackingEligibility: TrackingEligibility) : AdRequestBuilder(), VideoAdManager {

    override fun buildAdTagUrl(article: Article, nuid: String, apId: String?): String {
        // The identifiers are dropped when tracking is not allowed.
        val eligible = trackingEligibility.isEligible()
        // The nuid is kept only when eligible, so the ppid parameter below carries it only then.
        val finalNuid = nuid.takeIf { eligible } ?: ""
        val params = buildArticleParams(article, 1, finalNuid, null) as MutableMap<String, String>
        params["pagetype"] = "video"
        // apid is added only when tracking is allowed and a non-blank value was given.
        if (eligible && !apId.isNullOrBlank()) params["apid"] = apId
        // Values are encoded here, and the whole string is encoded again when appended. For
        // example, a space becomes %20 here and %2520 in the URL, and the '&' and '=' between
        // pairs become %26 and %3D.
        val custParams = params.entries.joinToString("&") { "${it.key}=${Uri.encode(it.value)}" }
        // The correlator is the current time in milliseconds, so calls in different milliseconds
        // give different URLs.
        return Uri.parse(AD_TAG_BASE).buildUpon()
            .appendQueryParameter("iu", buildUrlPath(article))
            .appendQueryParameter("sz", "640x480")
            .appendQueryParameter("gdfp_req", "1")
            .appendQueryParameter("env", "vp")
            .appendQueryParameter("output", "vast")
            .appendQueryParameter("unviewed_position_start", "1")
            .appendQueryParameter("url", article.urls?.canonical?.path ?: "")
            .appendQueryParameter("cust_params", custParams)
            .appendQueryParameter("ppid", finalNuid)
            .appendQueryParameter("correlator", System.currentTimeMillis().toString())
            .build()
            .toString()
    }

    private companion object {
        const val AD_TAG_BASE = "https://pubads.g.doubleclick.net/gampad/ads"
    }
}
