package unnamed

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single
import uicomponents.model.AppUpdate
import uicomponents.model.Payload
import uicomponents.model.topstories.ResponseStatus

/**
 * Loads the app configuration with the news feed and reports the app updates it asks for.
 */
abstract class NewsConfigInteractor {
    abstract var isReady: Boolean

    abstract val forcedUpdateEvents: Observable<AppUpdate>

    abstract val optionalUpdateEvents: Observable<AppUpdate>

    abstract val lastSyncTime: Long

    abstract val responseStatus: ResponseStatus?

    abstract suspend fun getNewsConfig(id: Any?): GraphContainer<Payload>

    abstract suspend fun isUpgradeAvailable(id: Any?): GraphContainer<Payload>

    abstract fun markReady()

    abstract fun fetchNewsFeedConfig(): Single<GraphContainer<Payload>>

    /** Every config change: the forced updates, as [Any] for callers filtering by type. */
    val configChanges: Observable<Any> get() = forcedUpdateEvents.cast(Any::class.java)

    /** Optional updates the user may dismiss. */
    val appUpdate: Observable<AppUpdate> get() = optionalUpdateEvents

    /** True when the last feed response came from the cache. */
    val isOffline: Boolean get() = responseStatus?.loadedFromCache == true

    val cacheAgeMs: Long get() = System.currentTimeMillis() - lastSyncTime

    fun observeConfig(): Observable<AppUpdate> = forcedUpdateEvents

    fun observeConfigUpdates(): Observable<AppUpdate> = optionalUpdateEvents

    fun needsLoad(): Boolean = !isReady

    fun fetchConfig(): Single<GraphContainer<Payload>> = fetchNewsFeedConfig()

    fun refresh(): Single<GraphContainer<Payload>> = fetchNewsFeedConfig()

    suspend fun fetch(id: Any?): GraphContainer<Payload> = getNewsConfig(id)

    /** A dismissed optional update no longer interrupts loading the configuration. */
    fun dismissAppUpdate() = markReady()

    fun reset() {
        isReady = false
    }
}
