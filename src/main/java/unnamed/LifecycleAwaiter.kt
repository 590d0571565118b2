/*
 * Lifecycle helper that turns the onStart callback into a point a coroutine can suspend on.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// Suspends until the lifecycle reports onStart; the observer is always removed afterwards.
internal suspend fun Lifecycle.awaitStart() {
    var observer: DefaultLifecycleObserver? = null
    try {
        // If the lifecycle is already started, addObserver delivers onStart at once, so the call
        // returns without waiting.
        suspendCancellableCoroutine<Unit> { cont ->
            observer = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    cont.resume(Unit)
                }
            }.also { addObserver(it) }
        }
    } finally {
        // Runs on cancellation as well as on resume.
        observer?.let { removeObserver(it) }
    }
}
