/*
 * Keeps a shared map of default analytics dimensions and hands each tracker a fresh copy of it,
 * with the current online or offline status added. The constructor seeds brand, platform, device
 * and an empty member id. start() then launches three coroutines in the given scope to keep the
 * map current. One stores each non-blank NUID, one follows sign-in and purchases to set store
 * token, member type and subscriber id, and one builds a member-and-config context and asks the
 * NUID repository for a NUID when the member changes. Each write to the map from these coroutines
 * is followed by a call to sync().
 */
package unnamed

import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.analytics.tracker.MoEngage2
import au.com.obvelix.pubapps.analytics.tracker.Tracker
import au.com.obvelix.pubapps.core.network.Network
import com.calbevel.ink.metro.access.entitlements.AppEntitlement
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.UiComponents
import uicomponents.core.repository.NuidRepository
import uicomponents.model.paywall.UserProfile

/**
 * Analytics host whose dimension map is filled in the init block and later by the coroutines that
 * start() launches.
 */
class DimensionDefaults(
    deviceInfo: DeviceInfo,
    private val configRepository: BaseConfigRepository,
    private val access: Access,
    private val nuidRepository: NuidRepository,
    private val network: Network,
    private val coroutineScope: CoroutineScope
) : Analytics.AnalyticsHost() {

    /**
     * Called with the tracking URL each time the NUID tracker gets a new context, just before the
     * NUID fetch. While it is null, nothing is notified.
     */
    var nuidCallback: ((String) -> Unit)? = null

    /**
     * Written from several coroutines and read by getVendorDimensions. Insertion order is kept,
     * and STORE_ID may hold null after sign-out or for a blank receipt token.
     */
    private val defaults: MutableMap<AnalyticsKey, String?> =
        Collections.synchronizedMap(LinkedHashMap())

    override fun getVendorDimensions(vendor: Tracker.TrackerType, gdprRestricted: Boolean): Map<Any, Any>? =
        synchronized(defaults) {
            // A synchronized map must be locked by hand while it is iterated, and the copy
            // constructor iterates it. The copy also keeps the status entry out of the shared map,
            // so connectivity is read again on every call.
            LinkedHashMap(defaults).apply {
                put(
                    AnalyticsKey.SESSION_OFFLINE_STATUS,
                    if (network.isConnected()) "online" else "offline"
                )
            }
        } as Map<Any, Any>

    /**
     * Each of these hooks names the AnalyticsKey that the host uses for the matching role.
     */
    override fun nameKey(): AnalyticsKey = AnalyticsKey.PAGE_CUSTOM_REFERRER

    override fun uuidKey(): AnalyticsKey = AnalyticsKey.PAGE_VIEW_ID

    override fun pageKey(): AnalyticsKey = AnalyticsKey.PAGE_NAME

    init {
        // SUBS_MEMBER_ID starts as an empty string, which is the same value setSubscriberId stores
        // for a null id.
        defaults.putAll(
            mapOf(
                AnalyticsKey.BRAND_NAME to UiComponents.uicConfig.endpointFlavor,
                AnalyticsKey.PAGE_RENDERED_PLATFORM to "APP",
                AnalyticsKey.NETWORK_DEVICE_ID to configRepository.getDeviceIdentifier(),
                AnalyticsKey.SESSION_DEVICE_MODEL to deviceInfo.getDeviceModel(),
                AnalyticsKey.SUBS_MEMBER_ID to "",
            )
        )
    }

    /**
     * Each call launches a new set of collectors, so a second call would run duplicate watchers on
     * the same map.
     */
    fun start() {
        launchAccountWatcher(coroutineScope, access)
        coroutineScope.launch {
            // Blank NUIDs are dropped, so the stored NUID stays at the last non-blank value.
            nuidRepository.nuid(null).filter { it.isNotBlank() }.collect { nuid ->
                Logger.i("DimensionDefaults: updating Dimension.NUID to $nuid")
                defaults[AnalyticsKey.NUID] = nuid
                sync()
            }
        }
        launchNuidTracker(coroutineScope, access, nuidRepository)
    }

    private fun launchAccountWatcher(scope: CoroutineScope, access: Access) {
        scope.launch {
            // Only a flip between anonymous and signed-in passes distinctUntilChanged.
            // collectLatest then cancels any purchase collection that is still running from the
            // previous state.
            access.account.state
                .mapLatest { it is Account.AccountState.AnonymousState }
                .distinctUntilChanged()
                .collectLatest { isAnonymous ->
                    if (isAnonymous) {
                        Logger.i("DimensionDefaults.trackIdentity: clearing identity (Anonymous)")
                        defaults[AnalyticsKey.STORE_ID] = null
                        defaults[AnalyticsKey.USER_MEMBER_TYPE] = ""
                        setSubscriberId(null)
                    } else {
                        access.observePurchases()
                            .filterNotNull()
                            .collectLatest { sub ->
                                val profile = sub.profile
                                val memberId = profile?.memberId

                                // Returning here leaves the previous identity values in place
                                // until a profile with a member id arrives.
                                if (memberId.isNullOrBlank()) {
                                    Logger.i("DimensionDefaults.trackIdentity: SignedIn but memberId is blank, waiting...")
                                    return@collectLatest
                                }

                                // member type, subscriber id and store receipt token
                                val subscriberTriple: Triple<String, String, String?> =
                                    when (sub) {
                                        is UserType.Registered -> {
                                            Triple(
                                                "",
                                                memberId,
                                                null
                                            )
                                        }

                                        is UserType.Subscriber -> {
                                            val receipt = sub.receipt
                                            val planId = receipt?.planId

                                            // For example, with endpointFlavor "x" and planId
                                            // "x_monthly", the member type becomes "subscriber
                                            // playstore monthly". The match is case-sensitive, and
                                            // every occurrence of the prefix is removed.
                                            val userMemberType = if (!planId.isNullOrBlank()) {
                                                "subscriber playstore " + planId.replace(
                                                    UiComponents.uicConfig.endpointFlavor + "_",
                                                    "",
                                                    false
                                                )
                                            } else {
                                                "subscriber"
                                            }

                                            Triple(
                                                userMemberType,
                                                memberId,
                                                receipt?.token
                                            )
                                        }
                                    }

                                Logger.i("DimensionDefaults.trackIdentity: updating identity (memberId=$memberId, type=${subscriberTriple.first})")
                                // A blank receipt token is stored as null, the same value used for
                                // anonymous users.
                                defaults[AnalyticsKey.STORE_ID] =
                                    subscriberTriple.third?.ifBlank { null }
                                defaults[AnalyticsKey.USER_MEMBER_TYPE] = subscriberTriple.first
                                setSubscriberId(subscriberTriple.second)
                            }
                    }
                }
        }
    }

    private fun profileOrEmpty(isAnonymous: Boolean, access: Access): Flow<UserProfile> {
        return if (isAnonymous) {
            // Anonymous users get a single empty profile, so combine can still emit once config
            // arrives.
            flowOf(UserProfile.EMPTY_USER_PROFILE)
        } else {
            // Purchases without a profile, or whose profile has a blank member id, are held back,
            // so no context is built until a real member id exists.
            access.observePurchases()
                .mapNotNull { it?.profile?.toUserProfile() }
                .filter { profile ->
                    val isValid = profile.memberId.isNotBlank()

                    if (!isValid) {
                        Logger.i("DimensionDefaults.buildProfileFlow: logged-in but memberId is blank, waiting...")
                    }
                    isValid
                }
        }
    }

    private fun buildProfileFlow(isAnonymous: Boolean, access: Access): Flow<NuidContext> = combine(
        profileOrEmpty(isAnonymous, access),
        configRepository.observeConfigFlow(null).catch { emit(configRepository.fetchConfigSuspend(null)) }
    ) { profile, envelope ->
        val config = envelope.data!!
        val effectiveMemberId = profile?.memberId ?: ""
        val analytics = config.mobileAppConfig.config.analytics
        // nuid is always empty here, so sameIdentity lets a new context through only when the
        // member id changes. Config updates that alter only the URLs are dropped.
        NuidContext(
            memberId = effectiveMemberId,
            nuid = "",
            trackingUrl = analytics?.trackingPlatform?.url
                ?.takeIf { it.isNotBlank() }
                ?: "tracker.example",
            cdnUrl = analytics?.adc?.url ?: "",
        )
    }.distinctUntilChanged { old, new -> old.sameIdentity(new) }

    private fun launchNuidTracker(scope: CoroutineScope, access: Access, repository: NuidRepository) {
        scope.launch {
            access.account.state
                .mapLatest { it is Account.AccountState.AnonymousState }
                .distinctUntilChanged()
                .collectLatest { isAnonymous ->
                    Logger.i("DimensionDefaults.trackNuid: anonymity changed to $isAnonymous")

                    // collectLatest cancels a NUID fetch that is still in flight when a newer
                    // context arrives or anonymity flips.
                    buildProfileFlow(isAnonymous, access).collectLatest { nuidContext ->
                        Logger.i("DimensionDefaults.trackNuid: triggering NUID fetch (memberId=${nuidContext.memberId})")
                        nuidCallback?.invoke(nuidContext.trackingUrl)

                        // A failed fetch is only logged, so the collector keeps running and tries
                        // again on the next context.
                        try {
                            repository.getNuid(
                                memberId = nuidContext.memberId.ifBlank { null },
                                null
                            )
                        } catch (e: Exception) {
                            Logger.e(e, "DimensionDefaults: NUID fetch failed")
                        }
                    }
                }
        }
    }

    /**
     * A null id, used on sign-out, is stored as an empty string but passed on as a null userId.
     */
    private suspend fun setSubscriberId(subscriberId: String?) {
        defaults[AnalyticsKey.SUBS_MEMBER_ID] = subscriberId.orEmpty()

        // The deferred listener registration and sync() both run on the main thread, in that
        // order. The caller suspends until both have finished.
        withContext(Dispatchers.Main) {
            // Nothing is registered when analyticsRef is unset or its referent is gone. sync()
            // still runs.
            analyticsRef?.get()?.registerListenerDeferred(
                MoEngage2.Config::class.java
            ) { (it as MoEngage2.Config).copy(userId = subscriberId) }
            sync()
        }
    }

    // Contexts with the same member and NUID need no new fetch
    private fun NuidContext.sameIdentity(other: NuidContext) = memberId == other.memberId && nuid == other.nuid

    companion object
}
