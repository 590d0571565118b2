/*
 * Turns lifecycle owner events into two hooks: onStateChanged sends ON_START to onStart and
 * ON_STOP to onStop and drops every other event. Both hooks do nothing unless overridden.
 */
package au.com.obvelix.pubapps.core.utils.app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

interface AppLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }
    fun onStart() = Unit
    fun onStop() = Unit
}
