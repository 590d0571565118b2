/*
 * Supplies the shared analytics dimensions for trackers by keeping one insertion-ordered map of
 * keys to values, which dimensionsFor returns after stamping the current online status. Coroutines
 * launched in the given scope at construction keep the map up to date. One group reacts to the
 * account becoming anonymous and to the first profile lookup, one maps purchase state to member
 * type, member id and store id, and one turns login changes into a NUID lookup. Every member id
 * change goes through setMemberId, which also rewrites the MoEngage tracker config.
 */
package unnamed

import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.analytics.tracker.MoEngageSupport
import au.com.obvelix.pubapps.analytics.tracker.Tracker
import au.com.obvelix.pubapps.core.network.Network
import com.calbevel.ink.metro.access.entitlements.AppEntitlement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.UiComponents
import uicomponents.core.repository.NuidRepository
import uicomponents.model.paywall.UserProfile

internal class AnalyticsDefaults(
    deviceInfo: DeviceInfo,
    private val configRepository: BaseConfigRepository,
    access: Access,
    nuidRepository: NuidRepository,
    private val network: Network,
    coroutineScope: CoroutineScope
) : Analytics.Delegate() {

    /**
     * Invoked with the configured adc URL each time a non-blank NUID is stored. A NUID that
     * arrives before this is assigned gets no callback.
     */
    var nuidCallback: ((adcUrl: String?) -> Unit)? = null

    /**
     * dimensionsFor returns this same map, not a snapshot, so a caller holding it sees later
     * updates made by the collectors.
     */
    private val params: MutableMap<AnalyticsKey, String?> by lazy { LinkedHashMap<AnalyticsKey, String?>() }

    override val previousNameKey: AnalyticsKey
        get() = AnalyticsKey.PAGE_CUSTOM_REFERRER

    override val sessionIdKey: AnalyticsKey
        get() = AnalyticsKey.PAGE_VIEW_ID

    override val nameKey: AnalyticsKey
        get() = AnalyticsKey.PAGE_NAME

    init {
        // SUBS_MEMBER_ID starts as an empty string until a profile or purchase state supplies one.
        // Because hashMapOf is used, these five seed entries are not inserted in the order
        // written.
        params.putAll(
            hashMapOf(
                AnalyticsKey.BRAND_NAME to UiComponents.uicConfig.endpointFlavor,
                AnalyticsKey.PAGE_RENDERED_PLATFORM to "APP",
                AnalyticsKey.NETWORK_DEVICE_ID to configRepository.getDeviceId(),
                AnalyticsKey.SESSION_DEVICE_MODEL to deviceInfo.getDeviceModel(),
                AnalyticsKey.SUBS_MEMBER_ID to ""
            )
        )

        // These launches set only the start order. The collectors then run concurrently, so
        // whichever one writes SUBS_MEMBER_ID last decides its value.
        launchStateTracking(coroutineScope, access)
        launchTracking(coroutineScope, access)
        launchNuidTracking(coroutineScope, access, nuidRepository)
    }

    override fun dimensionsFor(vendor: Tracker.TrackerType, modal: Boolean): Map<AnalyticsKey, String?> {
        params.apply {
            // Recomputed on every call so each event carries the network state at tracking time.
            // Every other entry keeps its last written value.
            this[AnalyticsKey.SESSION_OFFLINE_STATUS] = if (network.isOnline()) "online" else "offline"
        }

        return params
    }

    private fun launchTracking(coroutineScope: CoroutineScope, access: Access) {
        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                // Only building the flow runs on IO, and collection runs on the scope's
                // dispatcher. States are matched by equality with a fresh Anonymous instance.
                access.account.state
                    .filter { it == Account.AccountState.Anonymous() }
            }.collectLatest { status ->
                Logger2.Companion.log("AnalyticsDefaults::trackMemberId, status = $status")

                // Cleared before setMemberId suspends, so dimensions read in between no longer
                // carry the old id.
                params[AnalyticsKey.SUBS_MEMBER_ID] = ""

                setMemberId(null)
            }
        }

        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                // Takes only the first emission of getProfile(true). A missing or failed value
                // gives a null profile, which clears the member id.
                access.account.getProfile(true)
                    .first()
                    .valueOrNull()?.second
                    ?.toUserProfile()

            }.let { profile ->
                Logger2.Companion.log("AnalyticsDefaults::trackMemberId, profile = $profile")

                params[AnalyticsKey.SUBS_MEMBER_ID] = profile?.memberId.orEmpty()

                setMemberId(profile?.memberId)
            }
        }
    }

    private fun launchStateTracking(coroutineScope: CoroutineScope, access: Access) {
        coroutineScope.launch {
            access.observeState()
                .filterNotNull()
                .collectLatest { purchaseState ->
                    // user member type, member id, store id
                    val stateCombo = when (purchaseState) {
                        is PurchaseState.Registered -> {
                            // Registered users get an empty member type and no store id.
                            Triple(
                                "",
                                purchaseState.profile?.memberId,
                                null
                            )
                        }
                        is PurchaseState.SubscribedState -> {
                            val storeName: String? = purchaseState.planInfo?.storeName

                            // For example, with endpointFlavor "abc" and storeName "abc_google"
                            // the type becomes "subscriber playstore google". A null or blank
                            // store name gives plain "subscriber".
                            val userMemberType: String = when {
                                storeName.isNullOrBlank() -> "subscriber"
                                else -> "subscriber playstore ${storeName.replace("${UiComponents.uicConfig.endpointFlavor}_", "")}"
                            }

                            Triple(
                                userMemberType,
                                purchaseState.profile?.memberId,
                                purchaseState.planInfo?.memberId
                            )
                        }
                    }

                    Logger2.Companion.log("AnalyticsDefaults::trackPurchaseToken, storeId = ${stateCombo.third}")

                    // A blank store id is stored as null rather than as a blank string.
                    params[AnalyticsKey.STORE_ID] = stateCombo.third?.takeIf { it.isNotBlank() }

                    params[AnalyticsKey.USER_MEMBER_TYPE] = stateCombo.first

                    setMemberId(stateCombo.second)
                }
        }
    }

    private fun launchNuidTracking(
        coroutineScope: CoroutineScope,
        access: Access,
        nuidRepository: NuidRepository
    ) {
        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                accountNuidFlow(access, nuidRepository)
            }.collectLatest { info ->
                info.nuid.takeIf { it.isNotBlank() }?.let {
                    Logger2.Companion.log("AnalyticsDefaults::trackNuid, NUID = $it")

                    params[AnalyticsKey.NUID] = it

                    nuidCallback?.invoke(info.adcUrl)
                }
            }
        }
    }

    /**
     * The Boolean is true when the account state is not Anonymous, and it is passed on as isLoggedIn.
     * distinctUntilChanged means a profile and NUID lookup runs only when that value flips, and
     * flatMapConcat handles each flip in order. After any upstream failure, catch emits one empty
     * info and the flow ends.
     */
    private fun accountNuidFlow(access: Access, nuidRepository: NuidRepository): Flow<AnalyticsUserInfo> {
        return access.account.state
            .mapLatest { it !is Account.AccountState.Anonymous }
            .distinctUntilChanged()
            .flatMapConcat { entitlementFlow(access, it) }
            .flatMapConcat { fetchNuid(nuidRepository, it) }
            // any failure yields empty user info
            .catch { emit(AnalyticsUserInfo("", "", "", "")) }
    }

    private suspend fun entitlementFlow(access: Access, isLoggedIn: Boolean): Flow<AnalyticsUserInfo?> {
        val userProfileFlow: Flow<UserProfile?> = when {
            // Emits exactly one profile, fetched once with getProfile(false), and a missing value
            // becomes null.
            isLoggedIn -> flowOf(access.account.getProfile(false).first().valueOrNull()?.second?.toUserProfile())
            else -> flowOf(UserProfile.EMPTY_USER_PROFILE)
        }

        // Zip pairs that single profile with the first config and then completes. If observeConfig
        // fails, the result of loadConfig(null) is used in its place.
        return userProfileFlow.zip(configRepository.observeConfig().catch { emit(configRepository.loadConfig(null)) }) { profile, config ->
            val memberId: String? = profile?.memberId

            // A null data here throws, and the catch in accountNuidFlow turns that into one empty
            // info.
            val analytics = config.data!!.mobileAppConfig.config.analytics

            val adcUrl = analytics?.adc?.url ?: ""
            // A missing or blank tracking platform URL falls back to the fixed default host.
            val trackingUrl = analytics?.trackingPlatform?.url?.takeIf { it.isNotBlank() } ?: "t.tracker.example"

            // A null member id yields a null info, which fetchNuid turns into empty info.
            memberId?.let {
                AnalyticsUserInfo(memberId = it, nuid = "", trackingUrl = trackingUrl, adcUrl = adcUrl)
            }
        }
    }

    private suspend fun fetchNuid(nuidRepository: NuidRepository, info: AnalyticsUserInfo?): Flow<AnalyticsUserInfo> {
        // An empty info carries a blank NUID, so launchNuidTracking ignores it. Otherwise getNuid
        // is called once, and a null NUID becomes an empty string.
        return when {
            info == null ||
            info.memberId == null -> flowOf(AnalyticsUserInfo("", "", "", ""))
            else -> flowOf(nuidRepository.getNuid(info.memberId, info.trackingUrl, null))
                .map { info.copy(nuid = it ?: "") }
        }
    }

    /**
     * Writes the map on the caller's context, then runs the MoEngage update and updateVendor on
     * Main, and calls updateVendor once more after returning to the caller's context.
     */
    private suspend fun setMemberId(memberId: String?) {
        params[AnalyticsKey.SUBS_MEMBER_ID] = memberId ?: ""

        withContext(Dispatchers.Main) {
            // Replaces each MoEngage config with a copy whose userId is the member id, and a null
            // id sets userId to null. If analyticsRef or its target is null, trackers are not
            // touched.
            analyticsRef?.get()?.observeTrackers(MoEngageSupport.MoEngageConfig::class.java) { withMemberId(memberId, it) }
            updateVendor()
        }

        updateVendor()
    }

    companion object {
        /**
         * Both helpers only produce a copy of the given config with userId set to the id passed
         * in.
         */
        private fun withMemberId(memberId: String?, copy: MoEngageSupport.MoEngageConfig): MoEngageSupport.MoEngageConfig = copyWithMemberId(memberId, copy)

        private fun copyWithMemberId(id: String?, config: MoEngageSupport.MoEngageConfig): MoEngageSupport.MoEngageConfig = config.copy(userId = id)
    }
}
