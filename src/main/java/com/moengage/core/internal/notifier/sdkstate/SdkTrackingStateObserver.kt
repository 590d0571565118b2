/*
 * Observer contract that extends BaseObserver and declares one method taking an
 * SdkTrackingStateEvent value.
 */
package com.moengage.core.internal.notifier.sdkstate

import com.moengage.core.internal.notifier.BaseObserver
import unnamed.SdkTrackingStateEvent

interface SdkTrackingStateObserver : BaseObserver {
    fun b(data: SdkTrackingStateEvent)
}
