/*
 * Runs the news home screen. Each tab-open method records analytics, sets currentPage and pushes a
 * Tab into tabSubject, which the UI watches through tabChanges. A headline refresh runs a single
 * from the top-stories source: the in-progress status goes straight to refreshStatuses, while
 * success and failure results wait out a 500 ms debounce first. Meanwhile, coroutines in
 * viewModelScope watch receipt verification to expose an account-hold SubscriptionError, and they
 * log user-type and package updates. Billing observation starts in init and restarts after each
 * completed refresh, and the previous collector is cancelled each time so only one runs.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.account.validation.model.Receipt
import com.calbevel.ink.metro.access.model.SubscriptionError
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.UiComponents
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.AppUpdate
import uicomponents.model.topstories.RefreshStatus
import uicomponents.model.topstories.ResponseStatus

@HiltViewModel
class NewsHomeViewModel @Inject constructor(
    private val networkMonitor: NetworkMonitor,
    private val newsConfigInteractor: TopStoriesSource,
    private val access: Access,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    private val ioDispatcher: CoroutineDispatcher
) : BaseAnalyticsViewModel(analytics, metroErrorUtil), Access.UserConsent {

    private val tabSubject = ClickSubject.create<Tab>()
    /**
     * Holds the running receipt-verification collector so observeBillingStatus can cancel it
     * before it starts a new one.
     */
    private var subscriptionJob: Job? = null
    val tabChanges = tabSubject.hide()

    /**
     * Null means there is no error to show; billing observation sets it and clearSubscriptionError
     * resets it.
     */
    private val subscriptionErrorState = MutableStateFlow<SubscriptionError?>(null)
    val subscriptionError = subscriptionErrorState.asStateFlow()


    /**
     * Open Browse page
     */
    fun openBrowse() {
        analytics.trackEvent("browse", "click", "search")
        currentPage = "browse"
        tabSubject.onNext(Tab.BROWSE)
    }

    /**
     * Open Home page
     */
    fun openHome() {
        currentPage = "home"
        analytics.trackSimpleEvent("home", "click")
        tabSubject.onNext(Tab.HOME)
    }

    /**
     * Open My News page
     */
    fun openMyNews() {
        currentPage = "my news"
        analytics.trackSimpleEvent("my news", "click")
        tabSubject.onNext(Tab.MY_NEWS)
    }

    /**
     * Open Podcasts page
     */
    fun openPodcasts() {
        analytics.trackEvent("tab bar", "click", "podcasts", null, "tab bar")
        currentPage = "podcasts"
        tabSubject.onNext(Tab.PODCASTS)
    }

    /**
     * Open Todays page
     */
    fun openTodaysPaper() {
        analytics.trackEvent("tab bar", "click", "today's paper", null, "tab bar")
        currentPage = "today's paper"
        tabSubject.onNext(Tab.TODAYS_PAPER)
    }

    val configChanges = newsConfigInteractor.observeData()

    /**
     * An app update passes only if the source is not refreshing when the update arrives; the
     * update's own content is not inspected.
     */
    val filteredChanges = newsConfigInteractor.observeAppUpdates().filter { isAppUpdateRequired(it) }

    private val refreshStatusSubject = ClickSubject.create<RefreshStatus>()
    val refreshStatuses = refreshStatusSubject.hide()

    /**
     * Refresh outcomes land here first and reach refreshStatuses only after the debounce set up in
     * init.
     */
    private val refreshResultSubject = ResultSubject.create<RefreshStatus>()
    private val refreshResults = refreshResultSubject.hide()

    /**
     * The network state is read once, on first access, and that value is kept for the ViewModel's
     * life: connected gives an empty string, offline gives the network-unavailable message.
     */
    private val errorMessageLazy = lazy {
        if (!networkMonitor.isConnected()) {
            metroErrorUtil.getString(R.string.error_network_unavailable)
        } else {
            ""
        }
    }
    private val errorMessage: String
        get() = errorMessageLazy.value

    /**
     * Each open method sets this, and refreshHeadlines sends it as the label of the manual
     * pageview.
     */
    private var currentPage: String = "home"

    /**
     * The debounce forwards only the last result in a burst: if a Failure arrives at 0 ms and a
     * Successful at 200 ms, only the Successful is forwarded, about 500 ms after it arrived.
     */
    init {
        // Debounced refresh results are forwarded to the refresh status stream
        disposables.add(
            refreshResults
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(
                    { refreshStatusSubject.onNext(it) }
                )
        )

        // collectLatest restarts the block on each new user type, and the collection ends when
        // viewModelScope is cancelled.
        viewModelScope.launch {
            access.observePurchases().collectLatest { userType ->
                AppLogger.sink.log("Access Logs: UserType updated: $userType")
            }
        }

        observeBillingStatus()

        // observeAccountUserTypes suspends while it collects, so it gets its own coroutine to run
        // alongside the other collectors.
        viewModelScope.launch {
            observeAccountUserTypes()
        }
    }

    /** Emits the offline error only on the first read, when the network is unavailable. */
    val initialRefreshStatus: Maybe<RefreshStatus>
        get() =
            if (!errorMessageLazy.isInitialized() && errorMessage.isNotBlank()) {
                // Reading errorMessage initializes the lazy, so the isInitialized check passes
                // only on the very first read. For example, a first read while offline gives this
                // Failure, but a second read gives empty even if still offline, and a first read
                // while online gives empty from then on.
                Maybe.just(uicomponents.model.topstories.RefreshStatus.Failure(uicomponents.model.topstories.RefreshSource.NEWS_FEED, errorMessage))
            } else {
                Maybe.empty()
            }

    val lastUpdated: Long
        get() = newsConfigInteractor.lastUpdated

    @Suppress("LongMethod")
    private fun observeBillingStatus() {
        // Cancel previous subscription job if exists
        subscriptionJob?.cancel()

        // Through collectLatest, each new status from verifyReceipt cancels the handling of the
        // previous one.
        subscriptionJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                access.verifyReceipt()
                    .flowOn(ioDispatcher)
                    .collectLatest { status ->
                        @Suppress("UNCHECKED_CAST")
                        val pair = (status as AuthResult<*>).getOrNull() as Pair<Receipt?, Receipt.Status?>?
                        AppLogger.sink.log("Access Logs: Billing status updated: ${pair?.second}")

                        // The status is taken as a Pair of receipt and receipt status; when the
                        // receipt is missing, the current error state is left as it is.
                        val data = pair?.first
                        if (data != null) {
                            val purchaseStatus = pair?.second

                            // Only HOLD produces an error, built from the hold strings and the
                            // receipt's plan id; any other status clears an error that was shown
                            // before.
                            val error = if (purchaseStatus == Receipt.Status.HOLD) {
                                SubscriptionError(
                                    metroErrorUtil.getString(R.string.play_store_subscription_title),
                                    metroErrorUtil.getString(R.string.account_hold_message),
                                    data.planId
                                )
                            } else {
                                AppLogger.sink.log("$purchaseStatus is not handled")
                                null
                            }
                            subscriptionErrorState.value = error
                        }
                    }

            } catch (e: Exception) {
                // Any exception from verification is logged and the collector stops; it resumes
                // only on the next call to observeBillingStatus.
                AppLogger.sink.error(e, "Access Logs: Error observing billing status")
            }
        }
    }

    private suspend fun observeAccountUserTypes() {
        access.account.getPackages()
            .flowOn(ioDispatcher)
            .collectLatest { packages ->
                val data = packages.valueOrNull()

                // A missing value counts as zero packages.
                AppLogger.sink.log("Packages availability updated: ${data?.size ?: 0} packages available")
            }
    }

    fun clearSubscriptionError() {
        subscriptionErrorState.value = null
    }

    fun refreshConfig() {
        newsConfigInteractor.clearCache()
    }

    /**
     * Reloads the latest headlines.
     */
    fun refreshHeadlines(source: uicomponents.model.topstories.RefreshSource): Disposable {
        trackPageView()
        // InProgress skips the debounce so the progress state shows at once. An error is sent as a
        // debounced Failure and is then also logged by logRefreshError.
        return newsConfigInteractor.dataSingle
            .doOnSubscribe { refreshStatusSubject.onNext(RefreshStatus.InProgress(source)) }
            .doOnError { refreshResultSubject.onNext(uicomponents.model.topstories.RefreshStatus.Failure(source, metroErrorUtil.getErrorMessage(it))) }
            .ignoreElement()
            .subscribeOn(RxSchedulers.io())
            .subscribe({ publishRefreshResult(source) }, { logRefreshError(it) })
    }

    private fun trackPageView() {
        analytics.trackEvent(
            "pageview",
            "manual", currentPage
        )
    }

    private fun publishRefreshResult(refreshSource: uicomponents.model.topstories.RefreshSource) {
        val responseStatus: ResponseStatus? = newsConfigInteractor.responseStatus
        // With no response status nothing is published, so refreshStatuses stays at InProgress.
        if (responseStatus != null) {
            // Data served from cache is reported as a Failure carrying the message for the stored
            // exception, even though the data itself loaded.
            if (responseStatus.loadedFromCache) {
                val msg = metroErrorUtil.getErrorMessage(responseStatus.exception)
                refreshResultSubject.onNext(uicomponents.model.topstories.RefreshStatus.Failure(refreshSource, msg))
            } else {
                refreshResultSubject.onNext(uicomponents.model.topstories.RefreshStatus.Successful(refreshSource))
            }
        }
        // Receipt verification restarts after every successful refresh, whatever the response
        // status.
        observeBillingStatus()
    }

    private fun logRefreshError(throwable: Throwable) =
        AppLogger.sink.error(throwable, "Unable to refresh headlines")

    override fun recordConsent(timestamp: Long) {
        super.recordConsent(timestamp)
    }

    /**
     * Returns true while no refresh is in progress.
     */
    private fun isAppUpdateRequired(update: AppUpdate): Boolean {
        return !newsConfigInteractor.isRefreshing()
    }

    /**
     * Update consent timestamp (delegates to Access interface)
     */
    fun updateConsentTimestamp(currentMs: Long) {
        // The consent goes through the Access.UserConsent implementation, which here defers to the
        // superclass.
        recordConsent(currentMs)
    }

    /**
     * Track homepage view
     */
    fun trackHomepageView() {
        analytics.trackPageView("Homepage")
    }

    /**
     * Track push notification permission response
     */
    fun trackPushPermission(isAllowed: Boolean) {
        analytics.trackSimpleEvent("push notification", if (isAllowed) "allowed" else "denied")
    }

    /**
     * Track price increase dialog dismissed
     */
    fun trackPriceIncreaseDismissed(subscriptionName: String, newPrice: String) {
        analytics.trackEvent("price increase", "dialog dismissed", subscriptionName, null, newPrice)
    }

    /**
     * Convert access API logs response to billing history items.
     * Emits a billing history item for each entry of the access logs response that has an old price.
     */
    fun observeAccessLogs(currentTimeMs: Long): Flow<BillingHistoryItem> {
        // The selector keeps payments that are valid and whose sku starts with the configured
        // prefix, then picks the latest by purchaseTime, or null when none match.
        return access.queryHistory(
            currentTimeMs = currentTimeMs,
            purchaseSelector = { payments ->
                payments
                    .filter { it.sku.startsWith(UiComponents.uicConfig.skuPrefix) }
                    .filter { it.isValid }
                    .maxByOrNull { it.purchaseTime }
            }
        )
            .mapNotNull { pair ->
                val history = pair.toPairOrNull()?.second
                // Entries with no history or no old price are dropped, so only price changes
                // become items.
                history?.takeIf { it.oldPrice != null }
            }
            .map { it ->
                BillingHistoryItem(
                    newPrice = it.newPrice?.text.orEmpty(),
                    oldPrice = it.oldPrice?.text.orEmpty(),
                    billableFrom = it.date?.let { DateFormatter.format(it) }.orEmpty(),
                    note = it.note.orEmpty()
                )
            }
    }
}
