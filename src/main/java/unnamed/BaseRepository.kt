package unnamed

import kotlin.coroutines.cancellation.CancellationException

/**
 * Base of the repositories whose work belongs to a named feature.
 */
abstract class BaseRepository {

    /**
     * Runs the feature's block; a failure is logged and the feature yields no items.
     */
    protected suspend fun <T> withFeatureFlag(feature: String, block: suspend () -> List<T>): List<T> =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.e(e, "Repository: $feature failed")
            emptyList()
        }
}
