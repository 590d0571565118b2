/*
 * Backs a screen that switches tabs, refreshes news configuration and watches billing state,
 * exposing each through Rx streams or coroutine flows. Tab methods record the chosen tab in
 * currentTab, log analytics and push a Page; refreshWithSource later reuses currentTab for its
 * page-view event. A refresh publishes InProgress at once, while its outcome passes through a
 * half-second debounce before reaching refreshStatuses. Each successful refresh restarts the
 * billing observer, which turns a HOLD receipt into a SubscriptionError on userTypeFlow.
 * Price-increase messages are mapped on demand from the access price query.
 */
package unnamed

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.access.PriceChange
import au.com.obvelix.pubapps.account.validation.model.Receipt
import com.calbevel.ink.metro.access.model.PriceIncreaseMessageData
import com.calbevel.ink.metro.access.model.SubscriptionError
import com.calbevel.ink.metro.module.main.ui.Page
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.AppUpdate
import uicomponents.model.topstories.RefreshSource
import uicomponents.model.topstories.RefreshStatus

@HiltViewModel
class MainViewModel @Inject constructor(
  private val networkMonitor: NetworkMonitor,
  private val newsConfig: NewsConfigInteractor,
  private val access: Access,
  analytics: Analytics,
  metroErrorUtil: MetroErrorUtil,
  private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel(analytics, metroErrorUtil), Access.UserConsent {
    /**
     * Holds the single running billing collector so restartBillingObserver can cancel it before
     * starting another.
     */
    private var billingJob: Job? = null

    private val tabSelectionSubject = PublishSubject.create<Page>()
    private val userTypeState = MutableStateFlow<SubscriptionError?>(null)
    private val refreshStatusSubject: Subject<RefreshStatus> = PublishSubject.create()
    /**
     * Receives refresh outcomes only; the init block debounces it into refreshStatusSubject, so
     * observers never see these values directly.
     */
    private val refreshResultSubject: Subject<RefreshStatus> = BehaviorSubject.create()

    val configChanges: Observable<Any> = newsConfig.configChanges
    val filteredConfig: Observable<AppUpdate> =
        newsConfig.appUpdate.filter { !newsConfig.isOffline }

    private var currentTab: String = "home"

    private val networkErrorMessage = lazy {
        when {
            // Connectivity is read once, on first access; later network changes do not alter the
            // cached message.
            !networkMonitor.isConnected -> metroErrorUtil.getString(R.string.error_network_unavailable)
            else -> ""
        }
    }

    val networkError: String
        get() = networkErrorMessage.value

    // Reports the network error only on the first request, before the message was resolved.
    val initialRefreshStatus: Maybe<RefreshStatus>
        get() = if (!networkErrorMessage.isInitialized() && networkError.isNotBlank()) {
            Maybe.just(
                RefreshStatus.Failure(
                    RefreshSource.NEWS_FEED,
                    networkError
                )
            )
        } else {
            Maybe.empty()
        }

    val cacheAgeMs: Long
        get() = newsConfig.cacheAgeMs

    val tabSelections: Observable<Page> = tabSelectionSubject.hide()
    val userTypeFlow: StateFlow<SubscriptionError?> = userTypeState.asStateFlow()
    val refreshStatuses: Observable<RefreshStatus> = refreshStatusSubject.hide()

    init {
        // Refresh results are debounced before they are published as statuses.
        disposables.add(refreshResultSubject.debounce(500, TimeUnit.MILLISECONDS).subscribe {
          // Two outcomes 200 ms apart publish only the second, 500 ms after it arrives.
          refreshStatusSubject.onNext(it)
        })

        viewModelScope.launch {
          // collectLatest drops handling of an older user type when a newer one arrives; the value
          // is only logged.
          access.observePurchases().collectLatest { userType: UserType? ->
            Logger.info("Access Logs: UserType updated: $userType")
          }

        }

        // Starts billing observation immediately so a held subscription is reported without
        // waiting for a refresh.
        restartBillingObserver()

        viewModelScope.launch {
          // observePackages suspends for as long as the packages flow emits, so it runs in its own
          // coroutine.
          observePackages()
        }
    }

    fun openSearch() {
        analytics.trackEvent("browse", "click", "search")
        currentTab = "browse"
        tabSelectionSubject.onNext(Page.BROWSE)
    }

    fun selectHomeTab() {
        currentTab = "home"
        analytics.trackEvent("home", "click")
        tabSelectionSubject.onNext(Page.HOME)
    }

    fun selectMyNews() {
        currentTab = "my news"
        analytics.trackEvent("my news", "click")
        tabSelectionSubject.onNext(Page.MY_NEWS)
    }

  fun selectPodcasts() {
    analytics.trackEvent("tab bar", "click", "podcasts", properties = "tab bar")
    currentTab = "podcasts"
    tabSelectionSubject.onNext(Page.PODCASTS)
  }

  fun logSubscriptionHold(skuId: String, action: String) {
    analytics.trackEvent("subscriptions", "error", skuId, properties = "HOLD $action")
  }


  fun selectTodaysPaper() {
    analytics.trackEvent("tab bar", "click", "today's paper", properties = "tab bar")
    currentTab = "today's paper"
    tabSelectionSubject.onNext(Page.TODAYS_PAPER)
  }

  fun logHomepageView() {
    analytics.trackPageView("Homepage")
  }

  fun logPushPermission(isAllowed: Boolean) {
    analytics.trackEvent(
      "push notification", if (isAllowed) "allowed" else "denied"
    )
  }

  fun logPriceIncreaseDismissed(subscriptionName: String, properties: String) {
    analytics.trackEvent("price increase", "dialog dismissed", subscriptionName, properties = properties)
  }

  /**
   * Reorders the arguments to match recordConsent, which takes the plan id first and the time
   * second.
   */
  fun recordPlanConsent(currentMs: Long, planId: String) {
    recordConsent(planId, currentMs)
  }

  fun dismissAppUpdate() {
    newsConfig.dismissAppUpdate()
  }

  /**
   * Each result of the price query is passed through PriceIncreaseMapper, so the returned flow is
   * cold and queries only when collected.
   */
  fun priceIncreaseMessages(currentTimeMs: Long): Flow<PriceIncreaseMessageData?> =
    PriceIncreaseFlow(
        @Suppress("UNCHECKED_CAST")
        (access.queryPrice(
            timestamp = currentTimeMs
        ) as Flow<AuthResult<*>>)
    )

  override fun recordConsent(fact: String, timeMillis: Long) {
    super.recordConsent(fact, timeMillis)
  }

  private class PriceIncreaseFlow(private val flow: Flow<AuthResult<*>>) :
    Flow<PriceIncreaseMessageData?> {
    override suspend fun collect(collector: FlowCollector<PriceIncreaseMessageData?>) {
      flow.collect(PriceIncreaseMapper(collector))
    }
  }

  private class PriceIncreaseMapper(private val collector: FlowCollector<PriceIncreaseMessageData?>) :
    FlowCollector<AuthResult<*>> {
    /**
     * Emits nothing when the result has no value, the list is empty, or no entry has an old price.
     */
    override suspend fun emit(value: AuthResult<*>) {
      @Suppress("UNCHECKED_CAST")
      (value.valueOrNull() as List<PriceChange>?)?.firstOrNull { it.oldPrice != null }?.let {
        collector.emit(
            PriceIncreaseMessageData(
                oldPrice = it.oldPrice?.formatted ?: "",
                newPrice = it.newPrice.formatted,
                expectedChargeDate = it.effectiveDate?.format(timeZone = TimeZone.getTimeZone("UTC")) ?: "",
                subscriptionName = it.title,
                planId = it.purchasePlanId
            )
        )
      }
    }
  }

  /**
   * The caller owns the returned Disposable. An error is published as a debounced Failure and also
   * logged, while completion defers to checkRefreshResult.
   */
  fun refreshWithSource(source: RefreshSource): Disposable {
    trackPageView()
    // Subscribing runs doOnSubscribe first, so InProgress reaches observers before any result.
    return newsConfig.refresh()
            .doOnSubscribe { markRefreshInProgress(source) }
            .doOnError {
              publishRefreshFailure(source, it)
            }
            .ignoreElement()
            .subscribeOn(Schedulers.io())
            .subscribe({ checkRefreshResult(source) },
                    { logRefreshFailure(it) })
  }

  private fun trackPageView() {
    analytics.trackEvent("pageview", "manual", currentTab)
  }

  private fun markRefreshInProgress(source: RefreshSource) {
    // Goes straight to the public subject, skipping the debounce applied to results.
    refreshStatusSubject.onNext(RefreshStatus.InProgress(source))
  }

  private fun publishRefreshFailure(source: RefreshSource, throwable: Throwable) {
    refreshResultSubject.onNext(
            RefreshStatus.Failure(source, metroErrorUtil.getErrorMessage(throwable)))
  }

  private fun checkRefreshResult(source: RefreshSource) {
    val responseStatus = newsConfig.responseStatus
    if (responseStatus != null) {
      // Data served from cache counts as a failure, carrying the stored exception's message.
      if (responseStatus.loadedFromCache) {
        refreshResultSubject
                .onNext(RefreshStatus.Failure(source, metroErrorUtil.getErrorMessage(responseStatus.exception)))
      } else {
        refreshResultSubject.onNext(RefreshStatus.Successful(source))
      }
    }
    // Runs even when responseStatus is null, but not when the refresh errored, since that path
    // never calls this method.
    restartBillingObserver()
  }

  private fun logRefreshFailure(throwable: Throwable) {
    Logger.error(throwable, "Unable to refresh headlines")
  }

  fun clearBillingError() {
    // Dismisses a shown hold error; the next billing status that carries a receipt sets the state
    // again.
    userTypeState.value = null
  }

  fun restartBillingObserver() {
    // Without cancelling, repeated refreshes would leave several collectors writing userTypeState.
    billingJob?.cancel()
    // The launch uses Dispatchers.IO, while flowOn moves only the upstream receipt verification
    // onto ioDispatcher.
    billingJob = viewModelScope.launch(Dispatchers.IO) {
      try {
        access.verifyReceipt()
            .flowOn(ioDispatcher)
            .collectLatest { billingStatus ->
              handleBillingStatus(billingStatus as AuthResult<*>)
            }
      } catch (e: Exception) {
        // A failure ends this collector until restartBillingObserver is called again.
        Logger.error(e, "Access Logs: Error observing billing status")
      }

    }
  }

  private suspend fun handleBillingStatus(result: AuthResult<*>) {
    @Suppress("UNCHECKED_CAST")
    val status = (result.valueOrNull() as Pair<Receipt?, Receipt.Status?>?)?.second
    Logger.info("Access Logs: Billing status updated: $status")
    @Suppress("UNCHECKED_CAST")
    (result.valueOrNull() as Pair<Receipt?, Receipt.Status?>?)?.first?.run {
      userTypeState.value = when (status) {
        Receipt.Status.HOLD -> {
          SubscriptionError(
              title = metroErrorUtil.getString(R.string.play_store_subscription_title),
              messages = metroErrorUtil.getString(R.string.account_hold_message),
              skuId = this.planId
          )
        }
        else -> {
          Logger.info("$status is not handled")
          // Any non-HOLD status clears the error, so a receipt returning from HOLD to another
          // status removes the message.
          null
        }
      }
    }
  }

  suspend fun observePackages() {
    // collectLatest keeps this suspended for the life of the packages flow.
    access.account.getPackages()
        .flowOn(ioDispatcher)
        .collectLatest { result ->
          logPackages(result)
        }
  }

  private fun logPackages(result: AuthResult<List<PackageItem>>) {
    // A result with no value is logged as zero packages.
    val count = result.valueOrNull()?.size ?: 0
    Logger.info("Packages availability updated: $count packages available")
  }
}
