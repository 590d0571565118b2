package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Falls back to an empty context where no main dispatcher is available. */
fun createMainScope(): CloseableCoroutineScope {
    val context: CoroutineContext = try {
        Dispatchers.Main.immediate
    } catch (e: MainDispatcherUnavailableException) {
        EmptyCoroutineContext
    } catch (e: IllegalStateException) {
        EmptyCoroutineContext
    }
    return CloseableCoroutineScope(context + SupervisorJob())
}
