package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Common ground of the access library: operations are traced as the account library's are, and
 * background work runs in one scope that lives as long as the app.
 */
abstract class AccessBase : AccountBase() {

    override val traceName: String get() = "Access"

    protected fun applicationScope(context: Context): CoroutineScope = appScope

    private companion object {
        // One scope for the process: a failed child does not cancel the others.
        val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }
}
