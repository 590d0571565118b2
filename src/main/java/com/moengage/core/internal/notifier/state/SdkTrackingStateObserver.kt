/*
 * Contract for callbacks that are handed a StateData value.
 */
package com.moengage.core.internal.notifier.state

import unnamed.StateData

internal interface SdkTrackingStateObserver {
    fun a(data: StateData)
}
