package unnamed

import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.analytics.tracker.MoEngage2
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import com.calbevel.ink.metro.common.utils.AppStartup
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Fetches Remote Config at startup without blocking.
 *
 * A single shared fetch coroutine is created lazily and started in [start], so
 * calls to [initialize] join the same work instead of fetching again. Whether
 * the fetch succeeds or fails, a listener is then registered with the tracker,
 * which keeps working with the last-activated values.
 */
class RemoteConfigStartup(
    private val remoteConfig: RemoteConfig,
    private val analytics: Lazy<Analytics>,
    private val externalScope: CoroutineScope
) : AppStartup {

    /**
     * Shared deferred, created in [CoroutineStart.LAZY] mode on [externalScope]
     * on first use and awaited by every caller of [initialize].
     */
    private val fetchDeferred by lazy {
        // Nothing runs until start or the first await, and either of them triggers the single
        // fetch.
        externalScope.async(start = CoroutineStart.LAZY) {
            try {
                remoteConfig.refresh()
            } catch (error: Throwable) {
                // The error is not rethrown, so the listener below is still registered and
                // initialize completes normally.
                Logger.warn(error, "Remote Config fetch failed; using last activated value")
            }
            // Register the tracker listener on the main thread.
            withContext(Dispatchers.Main) {
                // Registration waits for the refresh to finish. The listener overrides the first
                // two config fields with the constants (kept encoded).
                analytics.get().registerListenerDeferred(MoEngage2.Config::class.java) { config ->
                    (config as MoEngage2.Config).copy(
                        CryptoUtils.decryptWithDefaultKey("NqmMVCpeDi04GW9RQDSK8vzsjeGYash74CaJLpKTKOA="),
                        CryptoUtils.decryptWithDefaultKey("NqmMVCpeDi04GW9RQDSK8h6pvaVPonicd/HVnNCUQTg=")
                    )
                }
            }
        }
    }

    override fun start() {
        // Calling this again is harmless, because start on a started Deferred does nothing.
        fetchDeferred.start()
    }

    override suspend fun initialize() {
        // All callers await the same Deferred. Once it has completed, this returns at once.
        fetchDeferred.await()
    }
}
