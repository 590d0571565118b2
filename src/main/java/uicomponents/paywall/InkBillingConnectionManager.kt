/*
 * Ties the connectable's connection to the lifecycle: it subscribes on ON_RESUME and disposes on
 * ON_PAUSE, and skips both while the paused flag is set. Errors go to ErrorLogger, and successful
 * results are ignored.
 */
package uicomponents.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.jalvivo.rxbilling.lifecycle.d

import io.reactivex.disposables.Disposable

import unnamed.ErrorLogger

class InkBillingConnectionManager<T>(private val connectable: d<T>) : LifecycleObserver {
    private var disposable: Disposable? = null
    private var connectionPaused: Boolean = false

    fun setConnectionPaused(connectionPaused: Boolean) {
        this.connectionPaused = connectionPaused
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun connect() {
        if (!connectionPaused) {
            // Only the latest subscription is kept, so disconnect disposes that one.
            disposable = connectable.a().subscribe(::onConnected, ::onConnectionError)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun disconnect() {
        // The flag is checked when the pause happens, not when connect ran.
        if (!connectionPaused) disposable?.dispose()
    }

    private fun onConnected(result: T) {
        // nothing to do here
    }

    private fun onConnectionError(error: Throwable) {
        ErrorLogger.instance.d(error)
    }
}
