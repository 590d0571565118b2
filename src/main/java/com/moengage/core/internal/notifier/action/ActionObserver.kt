/*
 * Observer contract that extends BaseObserver and declares one method taking an ActionData value.
 */
package com.moengage.core.internal.notifier.action

import com.moengage.core.internal.notifier.BaseObserver
import unnamed.ActionData

interface ActionObserver : BaseObserver {
    fun a(data: ActionData)
}
