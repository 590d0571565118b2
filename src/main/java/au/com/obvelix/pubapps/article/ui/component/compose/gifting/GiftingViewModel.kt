/*
 * Drives the article gifting sheet. loadQuota fetches the user's remaining gifts and fills title,
 * subtitle, CTA and learn-more text from a JSON config held by the delegate. onGiftClicked then
 * fetches a gift token and builds a share URL with gift and UTM query parameters. The token and
 * URL are pushed through a channel exposed as events. The two private flags are reset by loadQuota
 * and read by onDismiss, so loadQuota is expected to open each sheet session. onGiftClicked checks
 * the remaining count that loadQuota stores.
 */
package au.com.obvelix.pubapps.article.ui.component.compose.gifting

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.article.data.gifting.remote.dto.GiftingConfig
import au.com.obvelix.pubapps.article.data.gifting.repository.GiftingRepository
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics
import au.com.obvelix.pubapps.article.delegate.GiftingDelegate
import au.com.obvelix.pubapps.core.network.util.UrlSource
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.AssetResult
import unnamed.AuthResult
import unnamed.BaseStateViewModel
import unnamed.GiftingAction
import unnamed.GiftQuota
import unnamed.Story2
import unnamed.TestAppContextHolder
import unnamed.packageRootName
import unnamed.gson
import unnamed.resolveUrl

/**
 * If delegate is null, there is no config copy and no utm_content. If urlSource is null,
 * resolveUrl gets an empty fallback.
 */
class GiftingViewModel(
    private val repository: GiftingRepository,
    private val delegate: GiftingDelegate?,
    private val analytics: ArticleAnalytics,
    private val urlSource: UrlSource?
) : BaseStateViewModel<GiftingAction>(GiftingAction()) {

    /**
     * Set only once a share URL has been sent. While it is set, onDismiss records no dismiss
     * event.
     */
    private var tokenGenerated: Boolean = false
    /**
     * Limits the dismiss event to at most one per loadQuota session.
     */
    private var dismissTracked: Boolean = false

    /**
     * Carries either a (token, URL) pair to share, or null to signal that no gifts remain.
     * receiveAsFlow hands each event to one collector only.
     */
    private val channel: Channel<Pair<String?, String>?> = Channel(Channel.BUFFERED)
    val events = channel.receiveAsFlow()

    fun fetchToken(details: Story2) {
        setState { copy(isLoadingToken = true, error = null) }

        viewModelScope.launch {
            // Only the first emission of the repository flow is used.
            val gift = repository.getGiftToken(details.storyId).firstOrNull()

            if (gift is AuthResult.Success<*>) {
                val asset = gift.valueOrNull() as AssetResult?
                val error = asset?.errorMessage
                val token = asset?.token

                // A missing body, a non-blank error message or a blank token all count as a
                // generic failure.
                if (asset == null || !error.isNullOrBlank() || token.isNullOrBlank()) {
                    setState { copy(isLoadingToken = false, error = GiftingFailure.Generic) }
                    trackGenerateError()
                } else {
                    setState {
                        copy(
                            isLoadingToken = false,
                            remaining = asset.remaining ?: remaining,
                            token = asset.token
                        )
                    }
                    // buildGiftUrl always returns a string, so only a null story URL skips the
                    // event. In that case the token stays in state, but tokenGenerated stays
                    // false.
                    details.url
                        ?.let { buildGiftUrl(it, asset.token, details.categories) }
                        ?.let {
                            tokenGenerated = true
                            channel.trySend(state.token to it)
                            trackShareClick()
                        }
                }
            } else if (gift is AuthResult.Failure) {
                setState { copy(isLoadingToken = false, error = GiftingErrorMapper.mapError(gift.exception, "fetchToken")) }
                trackGenerateError()
            } else {
                // Results that are neither Success nor Failure just stop loading, with no error.
                setState { copy(isLoadingToken = false) }
            }
        }
    }

    /**
     * onDisplay, when given, replaces the default view tracking with the caller's own handling.
     */
    fun loadQuota(
        maxQuota: Int?,
        hasCorporateAccess: Boolean,
        onDisplay: ((String) -> Unit)?
    ) {
        tokenGenerated = false
        dismissTracked = false
        setState { copy(isLoadingQuota = true, error = null, hasCorporateAccess = hasCorporateAccess) }
        trackInitiate()

        viewModelScope.launch {
            val quota = repository.getGiftQuota().firstOrNull()

            if (quota is AuthResult.Success<*>) {
                val gifting = quota.valueOrNull() as GiftQuota?

                setState { copy(isLoadingQuota = false, remaining = gifting?.remaining ?: 0) }

                if (onDisplay != null) {
                    onDisplay.invoke("gift article")
                } else {
                    analytics.trackView("gift article")
                }

                // Update gifting UI with copy & config
                val config = delegate?.giftMessage?.let {
                    // Malformed JSON yields a null config, so the copy fields keep their previous
                    // values.
                    val jsonStr = runCatching { gson.fromJson(it, GiftingConfig::class.java) }.getOrNull()
                    jsonStr
                }

                // Non-positive values are skipped. For example, maxQuota 0, config 5 and response
                // max 10 give a limit of 5. If no value is positive, the copy is not updated.
                if (config != null) {
                    // Explicit limit first, then the configured one, then the one from the quota response
                    val limit = maxQuota?.takeIf { it > 0 }
                        ?: (config.maxQuota?.takeIf { it > 0 }
                            ?: gifting?.max?.takeIf { it > 0 })

                    if (limit != null) {
                        val remaining = gifting?.remaining ?: 0
                        val giftingCopy = config.giftingCopy(remaining, limit, hasCorporateAccess)
                        val learnMore = config.learnMore(hasCorporateAccess)
                        setState {
                            copy(
                                title = giftingCopy?.title.orEmpty(),
                                subtitle = giftingCopy?.subtitle.orEmpty(),
                                ctaText = giftingCopy?.ctaText.orEmpty(),
                                remaining = remaining,
                                maxQuota = limit,
                                learnMoreTitle = learnMore?.title,
                                learnMoreUrl = learnMore?.url
                            )
                        }
                    }
                }

                // A null count is tracked as quota reached.
                trackQuotaStatus(gifting?.remaining)
            } else if (quota is AuthResult.Failure) {
                setState { copy(isLoadingQuota = false, error = GiftingErrorMapper.mapError(quota.exception, "fetchQuota")) }
                trackQuotaError()
            } else {
                setState { copy(isLoadingQuota = false) }
            }
        }
    }

    /**
     * The copy-link event is tracked when the fetch starts, whatever its outcome.
     */
    fun onGiftClicked(details: Story2) {
        if (state.remaining > 0) {
            fetchToken(details)
            analytics.trackEvent(
                "gift article",
                "copy link",
                "gift article",
                "gift article"
            )
        } else {
            channel.trySend(null)
        }
    }

    /**
     * Clears only the error. Loading flags and copy are left as they are.
     */
    fun clearState() {
        setState { copy(error = null) }
    }

    fun onDismiss() {
        if (!tokenGenerated && !dismissTracked) {
            dismissTracked = true
            analytics.trackEvent(
                "gift article",
                "dismiss",
                "gift article",
                "gift article"
            )
        }
    }

    private fun trackInitiate() {
        analytics.trackEvent(
            "gift article",
            "initiate",
            "gift article",
            "gift article"
        )
    }

    private fun trackGenerateError() {
        analytics.trackEvent(
            "gift article",
            "generate_gift_error",
            "gift article",
            "gift article"
        )
    }

    private fun trackQuotaError() {
        analytics.trackEvent(
            "gift article",
            "gift_quota_error",
            "gift article",
            "gift article"
        )
    }

    private fun trackShareClick() {
        analytics.trackEvent(
            "gift article",
            "click",
            "gift_share",
            "gift article"
        )
    }

    private fun trackQuotaStatus(remaining: Int?) {
        // For example, remaining 3 gives "gift_quota_remaining", while 0 or null gives
        // "gift_quota_reached".
        val action = if ((remaining ?: 0) > 0) "gift_quota_remaining" else "gift_quota_reached"
        analytics.trackEvent(
            "gift article",
            action,
            "gift article",
            "gift article"
        )
    }

    /**
     * A blank base URL or a blank trimmed token returns baseUrl unchanged and unresolved.
     * Otherwise the URL gets gift, utm_source, utm_medium, optional utm_campaign and utm_content,
     * then utm_term, in that order.
     */
    private fun buildGiftUrl(
        baseUrl: String,
        token: String?,
        categories: List<String>?
    ): String {
        if (baseUrl.isBlank()) return baseUrl
        val gift = token?.trim().orEmpty()
        if (gift.isBlank()) return baseUrl

        val resolvedUrl = baseUrl.resolveUrl(urlSource?.getFallbackUrl().orEmpty())
        val appName = "${TestAppContextHolder.getAppContext()?.packageRootName}-app"
        val utmCampaign = campaignName(categories)
        val content = contentNames(delegate?.gifts?.map { it.toString() })

        val params = buildList {
            add("gift" to gift)
            add("utm_source" to appName)
            add("utm_medium" to "article_gifting")
            // Campaign and content are left out entirely when blank, rather than sent empty.
            if (utmCampaign.isNotBlank()) add("utm_campaign" to utmCampaign)
            if (content.isNotBlank()) add("utm_content" to content)
            add("utm_term" to "product_feature")
        }

        return resolvedUrl.appendQuery(params)
    }

    private fun String.appendQuery(params: List<Pair<String, String>>): String {
        if (params.isEmpty()) return this

        val hashIndex = indexOf('#')
        val base = if (hashIndex >= 0) substring(0, hashIndex) else this
        val fragment = if (hashIndex >= 0) substring(hashIndex) else ""

        val separator = if (base.contains("?")) "&" else "?"
        val query = params.joinToString("&") { (key, value) -> "$key=${value.urlEncode()}" }

        return "$base$separator$query$fragment"
    }

    /**
     * Uses only the first category. For example, "Arts & Culture" becomes "arts_and_culture". A
     * null or empty list gives "".
     */
    private fun campaignName(categories: List<String>?): String {
        return categories
            ?.firstOrNull()
            ?.lowercase(Locale.ROOT)
            ?.replace(" ", "_")
            ?.replace("&", "and")
            .orEmpty()
    }

    /**
     * Lowercases each item, replaces "+" with "_" and joins with commas. For example, ["A+B", "C"]
     * becomes "a_b,c".
     */
    private fun contentNames(gifts: List<String>?): String {
        return gifts
            ?.joinToString(",") { it.lowercase(Locale.ROOT).replace("+", "_") }
            .orEmpty()
    }

    /**
     * URLEncoder applies form encoding, so a space becomes "+" and "," becomes "%2C".
     */
    private fun String.urlEncode(): String {
        return URLEncoder.encode(this, Charsets.UTF_8.name())
    }

    companion object
}
