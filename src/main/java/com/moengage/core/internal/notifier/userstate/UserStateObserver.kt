/*
 * Observer contract that extends BaseObserver and declares one method taking a UserStateData
 * value.
 */
package com.moengage.core.internal.notifier.userstate

import com.moengage.core.internal.notifier.BaseObserver
import unnamed.UserStateData

interface UserStateObserver : BaseObserver {
    fun c(data: UserStateData)
}
