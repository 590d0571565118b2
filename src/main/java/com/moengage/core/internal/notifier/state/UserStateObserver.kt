/*
 * Contract for callbacks that are handed a UserStateData value.
 */
package com.moengage.core.internal.notifier.state

import org.json.JSONException

import unnamed.UserStateData

internal interface UserStateObserver {
    /**
     * Java callers must handle the checked JSONException this declares.
     */
    @Throws(JSONException::class)
    fun b(data: UserStateData)
}
