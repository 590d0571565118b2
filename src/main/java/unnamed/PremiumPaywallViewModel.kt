/*
 * Drives the subscription paywall: it loads purchasable packages for the account, turns them into
 * SubscriptionPackageItemModel entries and decides which tab is selected and whether a tab bar
 * shows. Loading starts in init and runs again on each account state change through
 * refreshSubscriptionState, which fills _packageListFlow and the packages list. getOrCreateTabSpec
 * then fixes the shared tabSpec, whose selectedIndex points into packages. A web subscriber
 * without a store subscription who asks for a premium feature gets one built-in web upgrade
 * package instead. Separate coroutines watch receipts for an account hold, purchase events for
 * results and analytics, and a debounced trigger for page views.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.core.billing.Billing
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import com.calbevel.ink.metro.access.model.SubscriptionError
import com.calbevel.ink.metro.module.paywall.analytics.PaywallAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.wax911.library.model.body.GraphContainer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import uicomponents.common.base.Analytics
import uicomponents.common.base.PageAnalytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.Payload
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel

/**
 * ViewModel for the Subscription/Paywall screen.
 *
 * Manages subscription state, purchase flows, entitlement checking,
 * and tab selection logic on the paywall page.
 */
@HiltViewModel
internal class PremiumPaywallViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val configRepository: BaseConfigRepository,
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val featureFlagManager: FeatureFlagManager,
    private val access: Access,
    private val flowBus: GlobalEventBus,
    private val paywallAnalytics: PaywallAnalytics,
    metroErrorUtil: MetroErrorUtil,
) : BaseViewModel(
    analytics = paywallAnalytics.analytics,
    metroErrorUtil = metroErrorUtil
) {

    companion object {}

    /**
     * Data class holding all state for tab-based package selection.
     *
     * Encapsulates the currently selected package index, tab bar visibility,
     * warning text for the user, and whether tab transitions should animate.
     *
     * @property selectedIndex Index of the currently selected package tab.
     * @property isTabBarVisible Whether the tab bar UI should be visible.
     * @property subscriptionWarningText Warning text shown to the user about their current
     *   subscription status.
     * @property animateTransition Whether to animate transitions between tab selections.
     */
    data class TabSpec(
        val selectedIndex: Int,
        val isTabBarVisible: Boolean,
        val subscriptionWarningText: String? = null,
        val animateTransition: Boolean = false
    )

    /**
     * The purchase the screen treats as current: the first purchased record from the initial
     * purchase snapshot, then replaced by each billing event with a purchased record, and cleared
     * when an event has records but none pending.
     */
    private var selectedPlan: SubscriptionPurchase? = null
    private var universalLink: String? = null
    private var accountLinkingChecked: Boolean? = null
    /**
     * Read by getPackageHeader only while packages are mapped, so a change shows up at the next
     * refresh.
     */
    private var hidePrice: Boolean = false
    /**
     * Shared tab state: getOrCreateTabSpec keeps the first spec built from a package list, later
     * lists reuse it, and selectTab changes its index; getSelectedPackageModel and the page view
     * tracking read it.
     */
    private var tabSpec: TabSpec? = null

    /**
     * The entitlement the paywall was opened for, read from the saved state key
     * "extra.requested.entitlement"; its value may be null.
     */
    private val requestedEntitlement: Optional<Entitlement> =
        Optional(savedStateHandle.get<Entitlement>("extra.requested.entitlement"))
    /**
     * Built once, on the first getDefaultPackage call, so its strings and the price flag are read
     * at that moment.
     */
    private val subscriptionModel = lazy { defaultPackage(metroErrorUtil) }
    private val _billingStatusFlow = MutableStateFlow<PurchaseInfo?>(null)
    private val billingStatusFlow: StateFlow<PurchaseInfo?> = _billingStatusFlow.asStateFlow()
    private val _errorStateFlow = MutableStateFlow<SubscriptionError?>(null)
    private val errorStateFlow: StateFlow<SubscriptionError?> = _errorStateFlow.asStateFlow()
    private val _loadingStateFlow = MutableStateFlow(false)
    private val loadingStateFlow: StateFlow<Boolean> = _loadingStateFlow.asStateFlow()
    private val _subscriptionModel = MutableStateFlow<SubscriptionPackageItemModel?>(null)
    /**
     * While collected, each non-null model also replaces packages with a one-item list, so index 0
     * then selects the web upgrade package. With WhileSubscribed this side effect stops when
     * nothing collects the flow.
     */
    private val subscriptionModelFlow: StateFlow<SubscriptionPackageItemModel?> = _subscriptionModel
        .onEach { model ->
            if (model != null) {
                packages = listOf(model)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    /**
     * Set by loadPurchaseInfo before packages are mapped; the button label, analytics titles and
     * purchase tracking read it. Starts as PurchaseInfo.EMPTY.
     */
    private var purchaseInfo: PurchaseInfo = PurchaseInfo.EMPTY
    /**
     * Raw package list for the account; loadPackages and loadFallbackPackages wait here until a
     * non-null value is present.
     */
    private val _packageResponseFlow = MutableStateFlow<List<PackageItem>?>(null)
    /**
     * The list that tab indexes point into; refreshSubscriptionState and subscriptionModelFlow
     * replace it.
     */
    private var packages: List<SubscriptionPackageItemModel> = emptyList()

    /**
     * Runs only while a caller collects getAccessFlow. A WEB source while isEntitledByStore holds
     * pushes the default web upgrade model into _subscriptionModel; transformLatest then passes
     * each source on unchanged.
     */
    private val accessFlow: Flow<SubscriptionSource> = entitlementInteractor.subscriptionSources(null)
        .onEach { source ->
            if (source == SubscriptionSource.WEB && isEntitledByStore()) {
                _subscriptionModel.value = getDefaultPackage()
            }
        }
        .transformLatest { source -> emit(source) }

    private val _packageListFlow =
        MutableStateFlow<List<SubscriptionPackageItemModel>?>(null)
    private val packageListFlow: StateFlow<List<SubscriptionPackageItemModel>?> =
        _packageListFlow.asStateFlow()
    private val _purchaseErrorFlow = MutableStateFlow<Boolean?>(null)
    private val purchaseErrorFlow: StateFlow<Boolean?> = _purchaseErrorFlow.asStateFlow()

    /**
     * Three sources of TabSpec for the UI: the kept spec for each non-empty package list, specs
     * posted on the global event bus, and a fresh spec for the web upgrade model, which
     * buildTabSpec gives index 0 and no tab bar. Every emission clears the loading flag, and a
     * replay of 1 hands a late collector the last spec.
     */
    private val mergedEvents: Flow<TabSpec> = merge(
        packageListFlow
            .filterNotNull()
            .filter { it.isNotEmpty() }
            .map { packageList -> getOrCreateTabSpec(packageList) },
        observeTabSpecEvents(),
        subscriptionModelFlow
            .filterNotNull()
            .map { model -> buildTabSpec(listOf(model)) }
    )
        .onEach { _loadingStateFlow.value = false }
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1
        )

    // Triggers the debounced page view tracking
    private val _tabSpecFlow = MutableStateFlow(Unit)

    /**
     * Kotlin runs this block after the properties declared above it, so the flows the observers
     * collect already exist. Each launch lives in viewModelScope and ends with the view model;
     * refreshSubscriptionState runs here once and again from observeAccountChanges.
     */
    init {
        Logger.debug("Access: Subscription info updated from paywall initialized with requested feature: ${requestedEntitlement.value}")
        paywallAnalytics.trackEntitlementChecked(requestedEntitlement)
        observeAccountChanges()
        observeAccessState()
        viewModelScope.launch { observeBillingStatus() }
        viewModelScope.launch { access.observePurchases().collectLatest { } }
        viewModelScope.launch { observePurchases() }
        viewModelScope.launch { refreshSubscriptionState() }
        viewModelScope.launch { observeSubscriptionErrors() }
    }

    fun getBillingStatusFlow(): StateFlow<PurchaseInfo?> = billingStatusFlow
    fun getErrorStateFlow(): StateFlow<SubscriptionError?> = errorStateFlow
    fun getPackageListFlow(): StateFlow<List<SubscriptionPackageItemModel>?> = packageListFlow
    fun getMergedEvents(): Flow<TabSpec> = mergedEvents
    fun getPurchaseErrorFlow(): StateFlow<Boolean?> = purchaseErrorFlow
    fun getSubscriptionModelState(): StateFlow<SubscriptionPackageItemModel?> = subscriptionModelFlow
    fun getDefaultPackage(): SubscriptionPackageItemModel = subscriptionModel.value
    fun getAccessFlow(): Flow<SubscriptionSource> = accessFlow
    fun getLoadingState(): StateFlow<Boolean> = loadingStateFlow
    fun getSelectedPlan(): SubscriptionPurchase? = selectedPlan
    fun isAccountLinkingEnabled(): Boolean =
        featureFlagManager.isFeatureEnabled("is_android_account_linking_enabled")
    /**
     * Shows account linking when the flag is on and linking has not been checked; null and false
     * from setAccountLinkingChecked both count as unchecked.
     */
    fun shouldShowAccountLinking(): Boolean =
        isAccountLinkingEnabled() && accountLinkingChecked != true
    fun setSelectedPlan(plan: SubscriptionPurchase?) {
        selectedPlan = plan
    }
    fun setAccountLinkingChecked(checked: Boolean?) {
        accountLinkingChecked = checked
    }
    fun setHidePrice(hide: Boolean) {
        hidePrice = hide
    }
    fun clearErrorState() {
        _errorStateFlow.value = null
    }
    fun clearPurchaseError() {
        _purchaseErrorFlow.value = null
    }
    fun selectTab(position: Int) {
        // Changes only the index of an existing spec; before any spec exists tabSpec stays null.
        // The call after it clears the stored universal link.
        tabSpec = tabSpec?.copy(selectedIndex = position, animateTransition = false)
        handleUniversalLink()
    }
    fun handleUniversalLink(link: String? = null) {
        // Stores the link, or clears it on null, for the page view tracking in observeAccessState,
        // then emits Unit into _tabSpecFlow.
        universalLink = link
        viewModelScope.launch { _tabSpecFlow.emit(Unit) }
    }
    fun trackPaywallShown() {
        paywallAnalytics.trackPaywallViewed()
    }
    fun trackPaywallClosed() {
        paywallAnalytics.trackPurchaseCancelled()
    }

    /**
     * Waits for _tabSpecFlow to stay quiet for 500 ms, then tracks a page view with the selected
     * package title (empty when none), whether the tab bar shows, the loaded purchaseInfo and the
     * stored universal link.
     */
    private fun observeAccessState() {
        _tabSpecFlow
            .debounce(500L)
            .onEach {
                trackPackageSelected(
                    packageTitle = getSelectedPackageModel()?.title ?: "",
                    hasTabs = tabSpec?.isTabBarVisible == true,
                    currentStoreSubscription = purchaseInfo,
                    universalLink = universalLink
                )
            }
            .launchIn(viewModelScope)
    }
    fun trackPackageSelected(
        packageTitle: String,
        hasTabs: Boolean,
        currentStoreSubscription: PurchaseInfo,
        universalLink: String?
    ) {
        // Example: no feature for the requested entitlement, no store subscription, title
        // "Digital" and a tab bar give the page name "subscribe - Digital option".
        val modifiedPackageTitle =
            buildAnalyticsTitle(currentStoreSubscription, packageTitle, hasTabs)
        val params = PageAnalytics.create("subscription").toMutableMap<String, Any?>()
        // A referrer is added only for a non-blank link that formatReferrer turns into a non-null
        // value.
        universalLink?.takeUnless { it.isBlank() }?.let {
            val referrer = formatReferrer(it)
            if (referrer != null) {
                params[Analytics.Keys.PAGE_CUSTOM_REFERRER] = referrer
            }
        }
        analytics.trackPageView(modifiedPackageTitle, params)
    }
    /**
     * Null when no spec exists or its index falls outside packages, for example -1 from
     * buildTabSpec on an empty list.
     */
    private fun getSelectedPackageModel(): SubscriptionPackageItemModel? {
        val current = tabSpec ?: return null
        return packages.getOrNull(current.selectedIndex)
    }
    /**
     * Builds the web upgrade package from string resources; the price comes from the
     * "paywall_web_upgrade_price" feature value and the summary from the non-subscriber text with
     * the casual app name filled in. Its title "web upgrade" is what buildAnalyticsTitle looks
     * for.
     */
    private fun defaultPackage(
        metroErrorUtil: MetroErrorUtil
    ): SubscriptionPackageItemModel {
        val header = metroErrorUtil.getString(R.string.paywall_web_upgrade_header)
        val packageName = metroErrorUtil.getString(R.string.paywall_web_upgrade_package_name)
        val desc =
            metroErrorUtil.getString(R.string.paywall_web_upgrade_headline)
        val price =
            featureFlagManager.getFeatureValue("paywall_web_upgrade_price")
        val privacyUrl = metroErrorUtil.getString(R.string.paywall_web_upgrade_privacy_url)
        val nonSubscriberText = String.format(
            metroErrorUtil.getString(
                R.string.paywall_web_upgrade_non_subscriber_text
            ),
            metroErrorUtil.getString(R.string.app_name_casual)
        )
        val conditionsUrl =
            metroErrorUtil.getString(R.string.paywall_web_upgrade_conditions_url)
        return SubscriptionPackageItemModel(
            name = packageName,
            header = header,
            description = "",
            headline = desc,
            skuId = "",
            isPromotion = false,
            billingPeriod = null,
            offerTitle = "",
            offerPrice = "",
            price = price,
            summary = nonSubscriberText,
            priceDisclaimer = "",
            privacyUrl = privacyUrl,
            termsUrl = conditionsUrl,
            title = "web upgrade",
            buttonText = "",
        )
    }

    /**
     * Depends on purchaseInfo, so it gives the right label only after loadPurchaseInfo has set it:
     * subscribed accounts see the upgrade label, others the subscribe label.
     */
    private fun getSubscribeButtonLabel(): String {
        return if (entitlementInteractor.isSubscribed(purchaseInfo)) {
            metroErrorUtil.getString(R.string.upgrade_to_premium)
        } else {
            metroErrorUtil.getString(R.string.subscribe)
        }
    }

    // A web subscriber without a store subscription asking for a premium feature is offered the web upgrade
    private fun isEntitledByStore(): Boolean {
        // A null requested entitlement is checked as Entitlement.UNKNOWN.
        return entitlementInteractor.isUserSubscribed &&
            !entitlementInteractor.hasStoreSubscription() &&
            entitlementInteractor.isPremiumEntitlement(requestedEntitlement.value ?: Entitlement.UNKNOWN)
    }

    /**
     * A product counts as in promotion when the store lists more than one offer for it.
     */
    private fun ProductDetailsItem.isStorePromotionActive(): Boolean {
        return offers.size > 1
    }

    private fun hasStorePromotion(skuId: String?, productDetailsList: List<ProductDetailsItem>): Boolean {
        // False when no product details match skuId, as in the fallback path where the list is
        // empty.
        return productDetailsList.firstOrNull { it.productId == skuId }?.isStorePromotionActive() ?: false
    }

    /**
     * No request means no warning. A premium request takes the header of the last package, any
     * other request the first; an empty list gives null.
     */
    private fun getSubscriptionWarningText(packages: List<SubscriptionPackageItemModel>): String? {
        val entitlement = requestedEntitlement.value ?: return null
        val model = if (entitlementInteractor.isPremiumEntitlement(entitlement)) {
            packages.lastOrNull()
        } else {
            packages.firstOrNull()
        }
        return model?.header
    }

    private fun isHighlightedPackage(
        singlePackage: PackageItem,
        packages: List<PackageItem>
    ): Boolean {
        // Only the last of two or more packages can be highlighted, and only for a premium request
        // that the interactor reports a feature for; a single package never is.
        if (packages.size > 1 && singlePackage == packages.last()) {
            val entitlement = requestedEntitlement.value
            val isPremium = entitlement?.let { entitlementInteractor.isPremiumEntitlement(it) } ?: false
            if (isPremium && entitlementInteractor.hasFeature(requestedEntitlement)) {
                return true
            }
        }
        return false
    }

    private fun getPackageHeader(singlePackage: PackageItem): String? {
        // No header while prices are hidden, and none for subscriber-only requests or requests
        // without a feature.
        if (hidePrice) {
            return null
        }
        if (entitlementInteractor.hasFeature(requestedEntitlement) &&
            requestedEntitlement.value != Entitlement.METRO_SUBSCRIBER_ONLY
        ) {
            return singlePackage.header
        }
        return null
    }

    private fun buildAnalyticsTitle(
        currentStoreSubscription: PurchaseInfo,
        packageTitle: String,
        hasTabs: Boolean
    ): String {
        val prefix = if (entitlementInteractor.hasFeature(requestedEntitlement)) "paywall" else "subscribe"
        // Checked in order: the web upgrade title wins, then a store subscriber gets "upgrade",
        // then the tab bar picks "option" or "only". Example: a feature present, a subscribed
        // account and title "Digital" give "paywall - upgrade".
        val suffix = when {
            packageTitle == "web upgrade" -> packageTitle
            entitlementInteractor.isSubscribed(currentStoreSubscription) -> "upgrade"
            hasTabs -> "$packageTitle option"
            else -> "$packageTitle only"
        }
        return "$prefix - $suffix"
    }
    private fun resolveSubHeadline(subHeadlineData: SubHeadlineData?, defaultSubHeadline: String? = ""): String {
        // Takes the paywall text when the requested entitlement has a feature, else the subscribe
        // text; a missing text falls back to the default, and a null default gives an empty
        // string.
        val text = if (entitlementInteractor.hasFeature(requestedEntitlement)) subHeadlineData?.paywallText
        else subHeadlineData?.subscribeText
        return text ?: defaultSubHeadline.orEmpty()
    }
    fun resolveHeadline(headlineData: SubHeadlineData?, defaultHeadline: String? = ""): String? {
        return when {
            // Subscriber-only requests use the subscriber-only text, then the paywall text, and
            // may return null because no default applies in this branch.
            requestedEntitlement.value == Entitlement.METRO_SUBSCRIBER_ONLY ->
                headlineData?.subscriberOnlyText ?: headlineData?.paywallText
            else -> {
                val base = if (entitlementInteractor.hasFeature(requestedEntitlement)) {
                    headlineData?.paywallText
                } else {
                    headlineData?.subscribeText
                }
                base ?: defaultHeadline.orEmpty()
            }
        }
    }
    // Replaces the price inside the text with the locally formatted store price
    private fun String.withLocalPrice(localPrice: String?): String {
        // A null or empty local price leaves the text as it is.
        val price = localPrice?.takeIf { it.isNotEmpty() } ?: return this
        // Replaces every "$" or "A$" amount with optional two decimals. Example: "A$14.99 a month"
        // with "$12.99" becomes "$12.99 a month". The lambda form inserts the price literally, so
        // its "$" is not read as a group reference.
        return Regex("(A?\\$\\d+(\\.\\d{2})?)").replace(this) { price }
    }
    private fun getBasePrice(product: ProductDetail?): String {
        // Prefers the offer phase price, then the base phase price, then an empty string.
        return product?.offerPhase?.price ?: product?.basePhase?.price ?: ""
    }
    private fun getOfferDescription(product: ProductDetail?): String {
        return product?.offerPhase?.description ?: ""
    }
    private fun getOfferLabel(product: ProductDetail?): String {
        return product?.offerTitle ?: ""
    }

    /**
     * TabSpec values posted on the global event bus pass straight into mergedEvents.
     */
    private fun observeTabSpecEvents(): Flow<TabSpec> =
        flowBus.events
            .filterIsInstance<TabSpec>()

    private fun observeAccountChanges() {
        viewModelScope.launch {
            // Each account state emission reloads packages and tab state.
            access.account.state.collect { refreshSubscriptionState() }
        }
    }

    /**
     * Runs four requests at once inside coroutineScope, so a failure in one cancels the rest and
     * is thrown to the caller. Packages and product details both wait for the first non-null
     * package response, and the price maps are filled before productDetailsRequest completes,
     * which is before mapPackages reads them.
     */
    private suspend fun loadPackages(): List<SubscriptionPackageItemModel> = coroutineScope {
        val originalPrices = LinkedHashMap<String?, String>()
        val introductoryPrices = LinkedHashMap<String?, String>()
        val appConfigRequest = async { configRepository.fetchConfigSuspend(null) }
        val packagesRequest = async { _packageResponseFlow.filterNotNull().first() }
        val productDetailsRequest = async {
            val productIds = _packageResponseFlow.filterNotNull().first()
                .mapNotNull { it.sku }
            // For each product, the original price is the last pricing phase of its first offer
            // and the introductory price the first phase of the first offer with several phases.
            // Example: phases "$1.99" then "$12.99" give introductory "$1.99" and original
            // "$12.99". A product without details adds nothing to either map.
            productIds.flatMap { productId ->
                (access.billing.getProductDetailsFlow(productId).firstOrNull() as AuthResult<List<ProductDetailsItem>>?)?.getOrNull().orEmpty()
            }.onEach { details ->
                details.offers.firstOrNull()?.pricingPhases?.lastOrNull()?.formattedPrice?.let { originalPrices[details.productId] = it }
                details.offers.firstOrNull { it.pricingPhases.size > 1 }?.pricingPhases?.firstOrNull()?.formattedPrice
                    ?.let { introductoryPrices[details.productId] = it }
            }
        }
        // Past purchases; mapPackages uses them to withhold promotions from products already
        // bought.
        val purchaseHistoryRequest = async {
            (access.billing.observePurchases(null).firstOrNull() as AuthResult<Pair<Billing.BillingStatus, List<SubscriptionPurchase>>>?)
                ?.getOrNull()?.second.orEmpty()
        }
        mapPackages(
            appConfigRequest.await(),
            packagesRequest.await(),
            productDetailsRequest.await(),
            purchaseHistoryRequest.await(),
            originalPrices,
            introductoryPrices
        )
    }

    suspend fun fetchSubscriptionPackages(): List<SubscriptionPackageItemModel> {
        val timeout = 5000L
        // withTimeoutOrNull returns null only on timeout, since loadPackages always yields a list.
        // After 5000 ms the purchase error flag is raised and the fallback maps the same packages
        // without store details or history, so prices stay as sent and no promotion applies; a
        // failed fallback gives an empty list.
        val success = withTimeoutOrNull(timeout) { loadPackages() }
        if (success == null) {
            _purchaseErrorFlow.value = true
            Logger.warn("Loading subscription packages timed out")
        }

        return success ?: loadFallbackPackages() ?: emptyList()
    }
    /**
     * Any exception is logged and turned into null.
     */
    private suspend fun loadFallbackPackages(): List<SubscriptionPackageItemModel>? {
        return try {
            val appConfig = configRepository.fetchConfigSuspend(null)
            val response = _packageResponseFlow.filterNotNull().first()
            mapPackages(appConfig, response, emptyList(), emptyList(), emptyMap(), emptyMap())
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }
    /**
     * Order matters: purchaseInfo is set before mapping so the button label reads the loaded
     * subscription, and the package response is published before fetchSubscriptionPackages waits
     * on it. A null result stores null, so the loaders keep waiting for a later value.
     */
    private suspend fun loadPurchaseInfo(): List<SubscriptionPackageItemModel> {
        val info = entitlementInteractor.observeSubscription(null).firstOrNull() ?: PurchaseInfo.EMPTY
        purchaseInfo = info
        val storeSubscription = info.loadStoreSubscription()
        _packageResponseFlow.value = storeSubscription?.getOrNull()
        return fetchSubscriptionPackages()
    }
    /**
     * Both requests skip the cache; a subscribed account also passes its skuId as the current
     * plan.
     */
    private suspend fun PurchaseInfo.loadStoreSubscription() =
        if (entitlementInteractor.isSubscribed(this)) {
            access.account.getPackages(
                preferCache = false,
                currentPlan = skuId
            ).firstOrNull()
        } else {
            access.account.getPackages(
                preferCache = false
            ).firstOrNull()
        }
    /**
     * Each result that carries a receipt sets the error state: an account hold builds a title,
     * message and plan id, any other status clears it. Results without a receipt leave the error
     * state alone. A thrown exception ends observation and raises the purchase error flag.
     */
    private suspend fun observeBillingStatus() {
        try {
            access.verifyReceipt()
                .flowOn(Dispatchers.IO)
                .collectLatest { result ->
                    @Suppress("UNCHECKED_CAST")
                    val pair = (result as AuthResult<*>).getOrNull() as Pair<Receipt?, Receipt.Status?>?
                    val issue = pair?.first
                    if (issue != null) {
                        val status: Receipt.Status? = pair?.second
                        when (status) {
                            Receipt.Status.HOLD -> {
                                val errorStr =
                                    metroErrorUtil.getString(R.string.play_store_subscription_title)
                                val errorBody = metroErrorUtil.getString(R.string.account_hold_message)
                                _errorStateFlow.value = SubscriptionError(errorStr, errorBody, issue.planId)
                            }

                            else -> {
                                Logger.debug("$status is not handled")
                                _errorStateFlow.value = null
                            }
                        }
                    }
                }
        } catch (e: Exception) {
            Logger.error(e, "Access Log: PP Error observing billing status")
            _purchaseErrorFlow.value = true
        }
    }
    private suspend fun observePurchases() {
        // One purchase snapshot picks the starting plan before every later billing event is
        // handled.
        val response = access.billing.observePurchases(null).firstOrNull()
            as AuthResult<Pair<Billing.BillingStatus, List<SubscriptionPurchase>>>?
        val dataList = response?.getOrNull()?.second
        selectedPlan = dataList?.firstOrNull { it.isPurchased }

        access.billing.events
            .filterNotNull()
            .collectLatest { update ->
                val data = update as AuthResult<Pair<Billing.BillingStatus, List<SubscriptionPurchase>>>
                val status = data.getOrNull()?.first
                val records = data.getOrNull()?.second
                if (status != null) {
                    // With a status present, the billing status becomes the first purchased
                    // record's product id and token, or null when none is purchased.
                    _billingStatusFlow.value = records?.firstOrNull { it.isPurchased }?.let { PurchaseInfo(it.productId, it.purchaseToken) }
                }
                val target = records?.firstOrNull { plan -> plan.isPurchased }
                // A purchased record with a selected package is tracked as a purchase result, with
                // product details when they load and null details when that throws; the return
                // skips the clearing below.
                if (target != null) {
                    setSelectedPlan(target)
                    val pkg = getSelectedPackageModel()
                    if (pkg != null) {
                        try {
                            val planInfo = (access.billing
                                .getProductDetailsFlow(target.productId).firstOrNull() as AuthResult<List<ProductDetailsItem>>?)
                                ?.getOrNull()
                                ?.firstOrNull()
                            Logger.debug("Access Logs: Payment successful for planId: ${target.productId}, fetching updated plan info for analytics tracking")
                            paywallAnalytics.trackPuchaseResult(pkg, purchaseInfo, status, planInfo)
                        } catch (e: Exception) {
                            paywallAnalytics.trackPuchaseResult(pkg, purchaseInfo, status, null)
                            Logger.error(
                                e,
                                "Failed to fetch updated plan for analytics tracking"
                            )
                        }
                        return@collectLatest
                    }
                }
                if (records != null) {
                    // The plan is cleared only when no record is pending. An error is flagged only
                    // when the update is an AuthResult.Failure.
                    val isNoneInPendingState = records.none { record ->
                        record.purchaseState == SubscriptionPurchase.PurchaseState.Pending
                    }
                    if (isNoneInPendingState) {
                        setSelectedPlan(null)
                        if (data is AuthResult.Failure) {
                            Logger.error(data.exception, "Error occur during purchase")
                            _purchaseErrorFlow.value = true
                        }
                    }
                }
            }
    }
    private suspend fun refreshSubscriptionState() {
        // A web subscriber asking for premium gets the single default package without loading.
        // Otherwise loading is flagged and packages are fetched; any exception falls back to
        // mapping without store data. A null result still sets _packageListFlow to null but keeps
        // the previous packages.
        val packageList = try {
            if (isEntitledByStore()) {
                _loadingStateFlow.value = false
                listOf(getDefaultPackage())
            } else {
                _loadingStateFlow.value = true
                loadPurchaseInfo()
            }
        } catch (e: Exception) {
            Logger.error(e)
            loadFallbackPackages()
        }
        _packageListFlow.value = packageList
        if (packageList != null) {
            packages = packageList
        }
    }
    private suspend fun observeSubscriptionErrors() {
        // Sets tabSpec for every non-null package list even while nothing collects mergedEvents;
        // an error raises the purchase error flag and ends the collection.
        packageListFlow
            .filterNotNull()
            .transformLatest { packageList -> emit(getOrCreateTabSpec(packageList)) }
            .catch { throwable ->
                Logger.error(throwable)
                _purchaseErrorFlow.value = true
            }
            .collect()
    }

    /**
     * Builds a spec every time but keeps the first stored one, so a reload keeps the current tab
     * and tab bar state.
     */
    private fun getOrCreateTabSpec(packages: List<SubscriptionPackageItemModel>): TabSpec {
        val newSpec = buildTabSpec(packages)
        val spec = tabSpec ?: newSpec
        tabSpec = spec
        return spec
    }
    private fun buildTabSpec(packages: List<SubscriptionPackageItemModel>): TabSpec {
        val selectedIndex: Int
        val isTabBarVisible: Boolean
        // One package: index 0, no tab bar. Several packages with a premium request: the last
        // index and no tab bar, e.g. index 2 of three. Otherwise index 0 with a tab bar. An empty
        // list with a premium request gives -1.
        if (packages.size == 1) {
            selectedIndex = 0
            isTabBarVisible = false
        } else if (requestedEntitlement.value != null) {
            if (entitlementInteractor.isPremiumEntitlement(requestedEntitlement.value ?: Entitlement.UNKNOWN)) {
                selectedIndex = packages.lastIndex
                isTabBarVisible = false
            } else {
                selectedIndex = 0
                isTabBarVisible = true
            }
        } else {
            selectedIndex = 0
            isTabBarVisible = true
        }
        return TabSpec(
            selectedIndex = selectedIndex,
            isTabBarVisible = isTabBarVisible,
            subscriptionWarningText = getSubscriptionWarningText(packages)
        )
    }
    private fun mapPackages(
        appConfig: GraphContainer<Payload>,
        apiResponse: List<PackageItem>?,
        productDetailsList: List<ProductDetailsItem>,
        purchaseHistoryRecord: List<SubscriptionPurchase>,
        originalPrices: Map<String?, String>,
        introductoryPrices: Map<String?, String>
    ): List<SubscriptionPackageItemModel> {
        return apiResponse?.map { singlePackage ->
            val legal = appConfig.data?.mobileAppConfig?.config?.legal
            val pricing = singlePackage.pricing
            val skuId = singlePackage.sku
            // Any past purchase of this sku blocks the promotion below.
            val hasPurchasedBefore = purchaseHistoryRecord.any { it.productId == skuId }
            val originalPrice = originalPrices[skuId]
            val introductoryPrice = introductoryPrices[skuId]
            val headline = resolveHeadline(singlePackage.headline?.regular)
            val subHeadline = resolveSubHeadline(singlePackage.subHeadline?.regular)
            val packageName = singlePackage.name.orEmpty()
            val title = singlePackage.title ?: ""
            val header = getPackageHeader(singlePackage)
            val billingPeriod = singlePackage.pricing?.billingPeriod
            // Price and disclaimer are localized with the original store price; missing values
            // become empty strings.
            val price = pricing?.basePhase?.price?.withLocalPrice(originalPrice) ?: ""
            val summary = singlePackage.content?.benefits?.items?.first() ?: ""
            val priceDisclaimer = singlePackage.priceDisclaimer?.withLocalPrice(originalPrice) ?: ""
            // The cast fails when no conditions url is present; the exception reaches
            // refreshSubscriptionState or loadFallbackPackages, which catch it.
            val termsUrl = legal?.conditions?.url as String
            val privacyUrl = legal.privacy.url
            val isHighlighted = isHighlightedPackage(singlePackage, apiResponse)
            // Read per package, so every package gets the same label.
            val buttonText = getSubscribeButtonLabel()
            var packageTab =
                SubscriptionPackageItemModel(
                    name = packageName,
                    header = header,
                    headline = headline,
                    subHeadline = subHeadline,
                    skuId = skuId ?: "",
                    isPromotion = false,
                    billingPeriod = billingPeriod,
                    offerTitle = "",
                    offerPrice = "",
                    price = price,
                    summary = summary,
                    priceDisclaimer = priceDisclaimer,
                    privacyUrl = privacyUrl,
                    termsUrl = termsUrl,
                    title = title,
                    isHighlighted = isHighlighted,
                    buttonText = buttonText
                )

            // A promotion applies only to a sku never bought, with more than one store offer, and
            // with a non-empty offer title and description in the package pricing. Example:
            // original "$12.99" and introductory "$1.99" turn the description "then A$15.00 a
            // month" into "then $12.99 a month" and the offer price "A$2.00" into "$1.99".
            if (!hasPurchasedBefore &&
                hasStorePromotion(skuId, productDetailsList) &&
                getOfferLabel(pricing).isNotEmpty() &&
                getOfferDescription(pricing).isNotEmpty()
            ) {
                packageTab = packageTab.copy(
                    offerTitle = getOfferLabel(pricing),
                    offerPrice = getOfferDescription(pricing).withLocalPrice(originalPrice),
                    price = getBasePrice(pricing).withLocalPrice(introductoryPrice),
                    headline = resolveHeadline(singlePackage.headline?.promotion, packageTab.headline),
                    isPromotion = true
                )
            }
            packageTab
        } as List<SubscriptionPackageItemModel>
    }
}
