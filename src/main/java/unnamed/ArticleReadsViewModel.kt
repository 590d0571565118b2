/*
 * Turns a partner-reads request into UI state and reports clicks and impressions on the ad behind
 * each read. load collects the observed results into state. onItemImpression and checkAdIfUnseen
 * read the same currentRequest, items and seenIds. reset cancels collection and clears all three,
 * and runs from load on a new request and from onCleared.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.ads.content.ContentAds
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics
import au.com.obvelix.pubapps.article.internal.PartnerReads
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ArticleReadsViewModel(
    private val analytics: ArticleAnalytics?,
    private val partnerReads: PartnerReads,
    private val contentAds: ContentAds
) : BaseStateViewModel<PartnerReadsState>(PartnerReadsState()) {
    private var collectJob: Job? = null
    private var currentRequest: PartnerReads.Request? = null
    private var items: List<Ad2> = emptyList()
    /**
     * Ad ids already reported as loaded for the current items; while it is empty, no impression
     * has been reported yet.
     */
    private val seenIds = mutableSetOf<String>()

    fun load(request: PartnerReads.Request) {
        // Asking again for the same request keeps the running collection and only rechecks the ad.
        if (currentRequest == request) {
            checkAdIfUnseen()
        } else {
            reset()
            currentRequest = request
            val results = partnerReads.observe(request)
            collectJob = viewModelScope.launch {
                results.collect { result ->
                    val fetchedItems = result?.valueOrNull() ?: emptyList()
                    // A changed item list clears seenIds so its ads can be reported again; a null
                    // result counts as an empty list and sets adCalled false.
                    if (items != fetchedItems) {
                        seenIds.clear()
                    }
                    items = fetchedItems
                    updateState {
                        PartnerReadsState(
                            data = PartnerReadsFilter.toDistinctReads(fetchedItems, request.assetKeys),
                            adCalled = result != null,
                            adRequest = request
                        )
                    }
                }
            }
        }
    }

    fun onItemClicked(read: PartnerRead) {
        contentAds.onAdClicked(read.ad)
        analytics?.trackEvent("article page", "click", "more to explore: ${read.title}", "article")
    }

    fun onItemImpression(read: PartnerRead) {
        val request = currentRequest ?: return
        if (items.none { it.id == read.ad.id }) return
        // Until a first impression is recorded, impressions are ignored while hasAd reports true
        // for the request.
        if (seenIds.isEmpty() && partnerReads.hasAd(request)) {
            return
        }
        partnerReads.cancel(request)
        if (!seenIds.add(read.ad.id)) return
        // Only the first newly seen id after a clear sends the section impression event.
        val isFirstItem = seenIds.size == 1
        contentAds.onAdLoaded(read.ad)
        if (isFirstItem) {
            analytics?.trackEvent("article page", "impression", "more to explore", "article")
        }
    }

    fun checkAdIfUnseen() {
        if (seenIds.isEmpty()) {
            currentRequest?.let {
                partnerReads.hasAd(it)
            }
        }
    }

    fun reset() {
        collectJob?.cancel()
        collectJob = null
        // The outgoing request is passed to fetch before currentRequest is dropped.
        currentRequest?.let {
            partnerReads.fetch(it)
        }
        currentRequest = null
        items = emptyList()
        seenIds.clear()
        updateState { PartnerReadsState() }
    }

    override fun onCleared() {
        super.onCleared()
        reset()
    }
}
