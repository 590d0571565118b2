/*
 * Observer contract that extends BaseObserver and declares one method taking an AppStateData
 * value.
 */
package com.moengage.core.internal.notifier.appstate

import com.moengage.core.internal.notifier.BaseObserver
import unnamed.AppStateData

interface AppStateObserver : BaseObserver {
    fun d(data: AppStateData)
}
