/*
 * Ties a billing source's connection to a lifecycle: on ON_START it subscribes to source.connect()
 * and logs every value, error and completion, and on ON_STOP it disposes that subscription. The
 * source must be assigned before ON_START, because reading an unset lateinit property throws.
 */
package com.jalvivo.rxbilling.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.Disposable
import unnamed.ErrorLogger

class BillingConnectionManager<T> : LifecycleObserver {

    private lateinit var source : BillingSource<T>

    private var connection: Disposable? = null

    private fun logValue(t: Any?) = ErrorLogger.debug("${t}")

    private fun logError(t: Throwable) = ErrorLogger.error(t)

    private fun logComplete() = ErrorLogger.debug("onComplete")

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun connect() {
        ErrorLogger.debug("connect")
        connection = source
            .connect()
            .subscribe(
                this::logValue,
                ::logError,
                ::logComplete
            )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun disconnect() {
        ErrorLogger.debug("disconnect")
        connection?.dispose()
    }
}
