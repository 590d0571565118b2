package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Base of the ad providers: loads for one key (the ad unit) run one at a time, in request order.
 */
abstract class BaseAdProvider {

    private val locks = ConcurrentHashMap<String, Mutex>()

    protected suspend fun runKeyed(key: String, block: suspend () -> Unit) {
        locks.getOrPut(key) { Mutex() }.withLock { block() }
    }
}
