/*
 * Loads Google Ad Manager custom-format native ads and turns them into Ad2 models, delivered as a
 * Flow of success or failure results. loadAd checks the params, empties the cache entry for the
 * request key, then picks one of two callbackFlows: one loader per slot, started all at once or
 * one after another, or a single loader asked for adsCount ads. Each flow gathers the loaded
 * native ads, stores them in adCache under ids of the form requestId_index, emits one result and
 * closes. onAdClicked and onAdLoaded later look up those native ads by Ad2 id to report clicks and
 * impressions, so they do nothing for an ad that a load has not cached.
 */
package unnamed

import android.os.SystemClock
import au.com.obvelix.pubapps.ads.content.ContentAds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import java.util.concurrent.atomic.AtomicLong

class CustomNativeAdProvider : BaseAdProvider(), ContentAds {

    /**
     * Pairs a native ad with the id used both as its adCache key and as the Ad2 id, e.g. "7_2" for
     * request 7, slot 2.
     */
    class LoadedAd(val id: String, val native: NativeCustomFormatAd)

    /**
     * The cache is given a callback that destroys a native ad.
     */
    private val adCache = KeyedEntryCache<NativeCustomFormatAd> { it.destroy() }
    /**
     * Shared by both flows so that each load gets a fresh prefix and ad ids from different
     * requests never clash.
     */
    private val requestCounter = AtomicLong()
    /**
     * Resolved on first use; requireNotNull throws IllegalArgumentException if the holder has no
     * context at that point.
     */
    private val appContext by lazy { requireNotNull(TestAppContextHolder.getAppContext()) }

    override fun loadAd(params: Ad2.AdParams): Flow<AuthResult<List<Ad2>>> = flow {
        runKeyed(params.adUnitId) {
            if (!params.isValid()) {
                val e = IllegalArgumentException(
                    "Invalid AdParams: adsCount must be positive and formatId/adUnitId must be nonblank"
                )
                Logger.e(e, "Custom Native Ad : request rejected")
                emit(failureOf(e))
                // Invalid params give exactly one failure emission, and no loader is built.
                return@runKeyed
            }

            // Clear the ads cached for this request key before loading new ones.
            adCache.putEntries(buildCacheKey(params), emptyList())
            logRequest(params)

            val resultFlow = if (params.requestPerSlot) {
                multiSlotFlow(params)
            } else {
                singleRequestFlow(params)
            }

            emitAll(resultFlow)
        }
    }

    /**
     * Empties the same entry that loadAd empties, under the key from buildCacheKey.
     */
    override fun onAdRequested(params: Ad2.AdParams) {
        adCache.putEntries(buildCacheKey(params), emptyList())
    }

    override fun onAdClicked(ad: Ad2) {
        if (!ad.reportsToAdServer) {
            Logger.d("Custom Native Ad : click not reported, reporting is off for %s", ad.id)
            return
        }
        // An ad whose id is not cached, for example after a newer request for the same key emptied
        // the entry, is ignored silently.
        val nativeAd = adCache.getByKey(ad.id) ?: return
        nativeAd.performClick(findClickAssetName(nativeAd))
    }

    override fun onAdLoaded(ad: Ad2) {
        if (!ad.reportsToAdServer) {
            Logger.d("Custom Native Ad : impression not reported, reporting is off for %s", ad.id)
            return
        }
        // Same lookup as onAdClicked; a missing entry simply skips the impression.
        adCache.getByKey(ad.id)?.recordImpression()
    }

    // region Request flows

    private fun multiSlotFlow(params: Ad2.AdParams): Flow<AuthResult<List<Ad2>>> = callbackFlow {
        // Taken once per flow, so every slot of this load shares the prefix.
        val requestId = requestCounter.incrementAndGet()
        // One loader and request per slot; each slot is started at most once.
        val results = SlotResults<LoadedAd>(params.adsCount)
        val start = SystemClock.elapsedRealtime()
        val started = BooleanArray(params.adsCount)
        val loads = ArrayList<Pair<AdLoader, AdManagerAdRequest>>(params.adsCount)

        fun startSlot(slot: Int) {
            // Rejects slot + 1 past the last slot, a slot already started, and any start after the
            // flow was closed.
            if (slot in started.indices && !started[slot] && !isClosedForSend) {
                started[slot] = true
                val (loader, request) = loads[slot]
                // Only the load call is posted through runOnMainThread; the loader and request
                // were built up front in loads.
                appContext.runOnMainThread { loader.loadAd(request) }
            }
        }

        fun onSlotSettled(slot: Int) {
            Logger.d(
                "Custom Native Ad : slot %d settled after %d ms",
                slot + 1, SystemClock.elapsedRealtime() - start
            )
            val filled = results.adsFor(slot)
            // A null from adsFor is treated as an unfinished cycle: nothing is emitted, and in
            // sequential mode the next slot is started.
            if (filled == null) {
                // in sequential mode, move on to the next slot
                if (params.sequential) startSlot(slot + 1)
            } else {
                if (filled.isEmpty()) {
                    val e = Exception("No ads filled")
                    Logger.w("Custom Native Ad : no slots filled. %s", describeParams(params))
                    // trySend does not suspend, which these SDK callbacks cannot do; close below
                    // then ends the flow so emitAll in loadAd returns.
                    trySend(failureOf(e))
                } else {
                    Logger.i(
                        "Custom Native Ad : %d of %d slots filled. %s",
                        filled.size, params.adsCount, describeParams(params)
                    )
                    // Ids are stored before the models are sent, so click and impression reporting
                    // can find them as soon as the collector sees the ads.
                    adCache.putEntries(buildCacheKey(params), filled.map { it.id to it.native })
                    trySend(successOf(filled.map { buildAdModel(it, params) }))
                }
                close()
            }
        }

        configureTestDevices(params.testDevices)

        repeat(params.adsCount) { slot ->
            val loader = AdLoader.Builder(appContext, params.adUnitId)
                .forCustomFormatAd(params.formatId, { ad ->
                    val slotId = "${requestId}_$slot"
                    // An ad the slot results reject is destroyed at once, because nothing else
                    // keeps a reference to it.
                    if (!results.offer(slot, LoadedAd(slotId, ad))) ad.destroy()
                }, null)
                .withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        onSlotSettled(slot)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        AdErrorReporter.logFailure(
                            step = "slot ${slot + 1}",
                            code = adError.code,
                            domain = adError.domain,
                            message = adError.message,
                            context = describeParams(params)
                        )
                        onSlotSettled(slot)
                    }
                })
                .build()

            val requestBuilder = AdManagerAdRequest.Builder()
            // Targeting is built per slot by TargetingHelper.forSlot, unlike the single request,
            // which drops the "pos" key.
            for ((key, value) in TargetingHelper.forSlot(params.targeting, slot)) {
                requestBuilder.addCustomTargeting(key, value)
            }
            params.contentUrl?.let(requestBuilder::setContentUrl)
            params.providerId?.let(requestBuilder::setPublisherProvidedId)
            loads += loader to requestBuilder.build()
        }

        // Sequential mode starts only slot 0, and each settled slot starts the next one from
        // onSlotSettled; otherwise every slot starts at once.
        if (params.sequential) startSlot(0) else loads.indices.forEach(::startSlot)

        awaitClose {
            results.allAds().forEach { it.native.destroy() }
            Logger.d("Custom Native Ad : Ad loading cycle finished.")
        }
    }

    private fun singleRequestFlow(params: Ad2.AdParams): Flow<AuthResult<List<Ad2>>> = callbackFlow {
        val requestId = requestCounter.incrementAndGet()
        val filledAds = mutableListOf<LoadedAd>()
        // This callback for single request might be called multiple times but emitting
        // result and stopping the flow should happen only once, so we are using
        // 'done' flag to prevent calling it again.
        var done = false
        // lateinit is enough because loader is assigned below before loadAds runs, so every
        // callback that reads loader.isLoading sees it set.
        lateinit var loader: AdLoader

        fun onSingleLoadDone() {
            // Wait until the loader has finished before taking the filled list
            val snapshot: List<LoadedAd>
            synchronized(filledAds) {
                // loadAds may fire onAdLoaded once per ad; returning while isLoading is true makes
                // the result wait for the final callback, and done blocks a second result.
                if (done || loader.isLoading) return
                done = true
                snapshot = filledAds.toList()
            }

            Logger.i(
                "Custom Native Ad : single request for %d ads filled %d",
                params.adsCount, snapshot.size
            )
            if (snapshot.isEmpty()) {
                val e = Exception("No ads filled")
                Logger.w("Custom Native Ad : single request not filled. %s", describeParams(params))
                trySend(failureOf(e))
            } else {
                adCache.putEntries(
                    buildCacheKey(params),
                    snapshot.map { it.id to it.native }
                )
                trySend(successOf(snapshot.map { buildAdModel(it, params) }))
            }
            close()
        }

        configureTestDevices(params.testDevices)

        loader = AdLoader.Builder(appContext, params.adUnitId)
            .forCustomFormatAd(params.formatId, { ad ->
                var accepted = false
                synchronized(filledAds) {
                    if (!done) {
                        // Ids follow arrival order: with requestId 7 the ads get "7_0", "7_1" and
                        // so on.
                        filledAds += LoadedAd("${requestId}_${filledAds.size}", ad)
                        accepted = true
                    }
                }
                // An ad that arrives after the result was taken is destroyed, since it is in
                // neither the list nor the cache.
                if (!accepted) ad.destroy()
            }, null)
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    onSingleLoadDone()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AdErrorReporter.logFailure(
                        step = "single request",
                        code = adError.code,
                        domain = adError.domain,
                        message = adError.message,
                        context = describeParams(params)
                    )
                    onSingleLoadDone()
                }
            })
            .build()

        val request = AdManagerAdRequest.Builder()
            .apply {
                // "pos" is dropped in any letter case, e.g. "POS" or "Pos", and the other values
                // are sent as strings.
                params.targeting
                    ?.filter { !it.key.equals("pos", ignoreCase = true) }
                    ?.forEach { addCustomTargeting(it.key, it.value.toString()) }
            }.apply {
                params.contentUrl?.let { setContentUrl(it) }
                params.providerId?.let { setPublisherProvidedId(it) }
            }.build()

        appContext.runOnMainThread {
            loader.loadAds(request, params.adsCount)
        }
        awaitClose {
            // If the collector cancels before a result, this marks done and destroys the ads
            // gathered so far; once done was set by onSingleLoadDone the ads belong to the cache
            // and are left alone.
            synchronized(filledAds) {
                if (done) null else {
                    done = true
                    filledAds.toList()
                }
            }?.forEach { it.native.destroy() }
            Logger.d("Custom Native Ad : Ad loading cycle finished.")
        }
    }

    // endregion

    // region Helpers

    private fun configureTestDevices(devices: List<String>?) {
        // The ids are set globally through MobileAds, so they apply to later requests from any
        // provider, not only this one; a null list adds nothing but the fixed id.
        val all = devices.orEmpty() + "B3EEABB8EE11C2BE770B684D95219ECB"
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(all)
                .build()
        )
    }

    private fun buildAdModel(loaded: LoadedAd, params: Ad2.AdParams): Ad2 {
        // assetNames falls back to an empty list so imageUris is empty when the ad reports no
        // asset names.
        val assetNames = loaded.native.availableAssetNames.orEmpty()
        // Each asset maps to its text if it has one, otherwise to its image drawable; assets with
        // neither are filtered out below, and a null name list leaves assets null.
        val fill = loaded.native.availableAssetNames
            ?.associateWith { loaded.native.getText(it)?.toString() ?: loaded.native.getImage(it)?.drawable }
        return Ad2(
            id = loaded.id,
            assets = fill?.filterValues { it != null } as Map<String, Any>?,
            reportsToAdServer = params.reportsToAdServer,
            imageUris = assetNames.mapNotNull { name ->
                loaded.native.getImage(name)?.uri?.toString()?.let { name to it }
            }.toMap()
        )
    }

    /**
     * Describes the request for logging; `nuid` and the provider id are passed through
     * [TargetingHelper.encode].
     */
    private fun describeParams(params: Ad2.AdParams) = buildString {
        val targeting = params.targeting?.mapValues { (k, v) ->
            when (k) {
                "nuid" -> TargetingHelper.encode(v.toString())
                else -> v
            }
        }
        append("adUnit=").append(params.adUnitId)
            .append(" format=").append(params.formatId)
            .append(" count=").append(params.adsCount)
            .append(" perSlot=").append(params.requestPerSlot)
            .append(" reports=").append(params.reportsToAdServer)
            .append(" contentUrl=").append(params.contentUrl)
            .append(" providerId=").append(params.providerId?.let(TargetingHelper::encode))
            .append(" targeting=").append(targeting)
    }

    private fun logRequest(params: Ad2.AdParams) =
        Logger.i("Custom Native Ad : request. %s", describeParams(params))

    /**
     * For adUnitId "u", formatId "f" and a null ownerId the key is "u|f|", so owners of the same
     * unit and format get separate entries.
     */
    private fun buildCacheKey(params: Ad2.AdParams) =
        params.run { "$adUnitId|$formatId|${ownerId.orEmpty()}" }

    private fun findClickAssetName(nativeAd: NativeCustomFormatAd): String {
        // Prefers the "Image" asset, then any asset with an image, then the first asset.
        val names = nativeAd.availableAssetNames ?: return ""
        // For names Headline, Logo and Image where only Logo and Image have images, "Image" wins;
        // if Image had no image it would be "Logo", with no images "Headline", and a null or empty
        // list gives "".
        return names.find { it == "Image" && nativeAd.getImage(it) != null }
            ?: names.find { nativeAd.getImage(it) != null }
            ?: names.firstOrNull()
            ?: ""
    }

    companion object

    // endregion
}
