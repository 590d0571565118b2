package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Common ground of the access library: each operation runs traced under its name, with its time
 * logged, and background work runs in one scope that lives as long as the app.
 */
abstract class AccessBase {

    protected suspend fun <T> trace(name: String, block: suspend () -> T): T {
        val start = System.currentTimeMillis()
        return try {
            block()
        } finally {
            Logger.d("Access: $name took ${System.currentTimeMillis() - start} ms")
        }
    }

    protected fun applicationScope(context: Context): CoroutineScope = appScope

    private companion object {
        // One scope for the process: a failed child does not cancel the others.
        val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }
}
