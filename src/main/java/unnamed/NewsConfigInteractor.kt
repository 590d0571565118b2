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
}
