/*
 * Caches one ad load per PartnerReads.Request in an insertion-ordered map and exposes each result
 * as a StateFlow. preload and observe create entries and start loads, and results return through
 * onLoadResult, which publishes them only for the entry still in the map. observe and fetch raise
 * and lower a reference count, and evictIdle prunes unreferenced entries. Ad params that are
 * superseded or discarded are handed back through onAdRequested.
 */
package au.com.obvelix.pubapps.article.internal

import android.os.SystemClock
import au.com.obvelix.pubapps.ads.content.ContentAds
import java.util.Collections
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import unnamed.Ad2
import unnamed.AuthResult
import unnamed.Logger
import unnamed.dataOrNull

internal class PartnerReadsCache(
    private val contentAds: ContentAds,
    scope: CoroutineScope?,
    private val clock: () -> Long = SystemClock::elapsedRealtime
) : PartnerReads {
    private val entries = Collections.synchronizedMap(LinkedHashMap<PartnerReads.Request, CacheEntry>())
    /**
     * Without a supplied scope, loads run on Main under a SupervisorJob, so one failed load does
     * not cancel the others.
     */
    private val scope = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var sequence: Long = 0

    override fun preload(request: PartnerReads.Request) {
        if (!request.toAdRequest().isValid()) return
        synchronized(entries) {
            getOrCreateEntry(request)
            evictIdle()
        }
    }

    override fun hasAd(request: PartnerReads.Request): Boolean = synchronized(entries) {
        // Returns false with no entry; otherwise true only when the entry is expired and not
        // stale.
        entries[request]?.maybeRefresh() ?: false
    }

    override fun observe(request: PartnerReads.Request): Flow<AuthResult<List<Ad2>>?> = synchronized(entries) {
        val entry = getOrCreateEntry(request)
        // Each observe needs one matching fetch call, which lowers this count.
        entry.refCount++
        entry.active = true
        entry.maybeRefresh()
        entry.state.asStateFlow()
    }

    override fun cancel(request: PartnerReads.Request) {
        synchronized(entries) {
            entries[request]?.let {
                if (it.fetchParams != null) it.stale = true
            }
        }
    }

    override fun fetch(request: PartnerReads.Request) {
        synchronized(entries) {
            val entry = entries[request] ?: return
            if (entry.refCount <= 0) return
            entry.refCount--
            if (entry.refCount == 0) {
                // Re-inserting moves the entry to the end of the map order, so evictIdle counts it
                // as the most recently idled.
                entries.remove(request)
                entries[request] = entry
                evictIdle()
            }
        }
    }

    private fun getOrCreateEntry(request: PartnerReads.Request): CacheEntry {
        val existingEntry = entries[request]
        if (existingEntry != null) {
            // An evictable entry is discarded and its params released, then replaced by a fresh
            // load.
            if (!existingEntry.isEvictable()) return existingEntry
            discard(request)
        }
        return CacheEntry(request)
            .also { entries[request] = it }
            .also {
                startLoad(it)
            }
    }

    @Suppress("LoopWithTooManyJumpStatements")
    private fun evictIdle() {
        val idleEntries = entries.filterValues { it.refCount == 0 }
        val evictableEntries = idleEntries.filterValues { it.isEvictable() }.keys
        val nonEvictableEntries = idleEntries.keys.minus(evictableEntries)
        // Selects all but the EVICTION_RETENTION newest non-evictable idle entries; with 5 of
        // them, take(3) picks the three oldest for discarding.
        val retainedIdleEntries = nonEvictableEntries.take((nonEvictableEntries.size - EVICTION_RETENTION).coerceAtLeast(0))
        val discardableEntries = evictableEntries.plus(retainedIdleEntries)

        for (request in discardableEntries) {
            discard(request)
        }
    }

    private fun CacheEntry.isExpired(): Boolean = loadedAt?.let {
        // With the default clock this is 3,300,000 ms, i.e. 55 minutes; an entry with no result
        // yet never expires.
        clock() - it >= REFRESH_INTERVAL
    } ?: false

    private fun CacheEntry.isEvictable(): Boolean = refCount == 0 && (
        isExpired() || (
            !active && state.value != null &&
                state.value?.dataOrNull().orEmpty().isEmpty()
            )
        )

    private fun startLoad(entry: CacheEntry) {
        // The sequence suffix gives each load distinct params, which onLoadResult matches by
        // identity.
        val params = entry.request.toAdRequest().copy(ownerId = "${entry.request.contentId}#${++sequence}")
        entry.lastParams = params
        entry.loadJob = scope.launch {
            contentAds.loadAd(params)
                .catch { emit(AuthResult.Failure(it)) }
                .collect { onLoadResult(entry, params, it) }
        }
    }

    @Suppress("NestedBlockDepth", "ReturnCount")
    private fun onLoadResult(entry: CacheEntry, params: Ad2.AdParams, result: AuthResult<List<Ad2>>) {
        synchronized(entries) {
            // A result for a replaced entry, or for params neither pending nor current, is
            // dropped, but its params are still released.
            if (entries[entry.request] !== entry || (params !== entry.lastParams && params !== entry.fetchParams)) {
                contentAds.onAdRequested(params)
                return
            }
            var prevFetchParams = entry.fetchParams
            // Only the pending load's result supersedes fetchParams; further emissions on current
            // params release nothing.
            if (params !== entry.lastParams) prevFetchParams = null
            if (params === entry.lastParams) {
                entry.fetchParams = params
                entry.lastParams = null
                entry.stale = false
            }
            entry.loadedAt = clock()
            // Empty fills are expected and not logged.
            if (result is AuthResult.Failure && result.exception.message.orEmpty()
                .contains("No ads filled", ignoreCase = true).not()
            ) {
                Logger.e(result.exception, "Partner Reads : load failed for content %s", entry.request.contentId)
            }
            entry.state.value = result
            prevFetchParams?.let { contentAds.onAdRequested(it) }
        }
    }

    private fun CacheEntry.maybeRefresh(): Boolean {
        // When a load is already pending, none is started, but true is still returned.
        if (stale || !isExpired()) return false
        if (lastParams == null) startLoad(this)
        return true
    }

    private fun discard(request: PartnerReads.Request) {
        val entry = entries.remove(request) ?: return
        entry.loadJob?.cancel()
        entry.lastParams?.let { contentAds.onAdRequested(it) }
        entry.fetchParams?.let { contentAds.onAdRequested(it) }
    }

    /**
     * lastParams is the load in flight, fetchParams the load whose result is shown, and active
     * marks an entry that has been observed.
     */
    internal class CacheEntry(val request: PartnerReads.Request) {
        var loadJob: Job? = null
        var refCount = 0
        var active = false
        var stale = false
        var fetchParams: Ad2.AdParams? = null
        var lastParams: Ad2.AdParams? = null
        var loadedAt: Long? = null
        val state = MutableStateFlow<AuthResult<List<Ad2>>?>(null)
    }

    private companion object {
        const val EVICTION_RETENTION = 2
        const val REFRESH_INTERVAL = 3300000L
    }
}
