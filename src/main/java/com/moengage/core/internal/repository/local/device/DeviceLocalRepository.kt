/*
 * Declares internal storage for device data, including push tokens, device status, preferences,
 * inbox entities, a gaid string and several Boolean and Int flags. Two readers are declared to
 * throw JSONException.
 */
package com.moengage.core.internal.repository.local.device

import org.json.JSONException
import unnamed.DeviceDetails
import unnamed.DeviceInfo
import unnamed.DevicePreferences
import unnamed.DeviceStatus
import unnamed.InboxEntity
import unnamed.PushTokens
import unnamed.SdkComponents

internal interface DeviceLocalRepository {

    fun B0(state: Boolean)
    fun F0(): Int
    fun J0(state: Int)
    fun K0(): Boolean

    /**
     * Java callers must catch or declare JSONException because of this annotation.
     */
    @Throws(JSONException::class)
    fun L(sdkInstance: SdkComponents): DeviceDetails

    fun N(): Long
    fun a0(): PushTokens
    fun c0(status: DeviceStatus)
    fun h(): String?
    fun n(hasVerificationRegistered: Boolean)
    fun o(inboxEntity: InboxEntity): Long
    fun o0(): String?
    fun p0(): DeviceStatus

    /**
     * JSONException is surfaced as a checked exception for Java callers here as well.
     */
    @Throws(JSONException::class)
    fun q(): DeviceInfo

    fun s(key: String, token: String)
    fun s0(gaid: String)
    fun t(isEnabled: Boolean)
    fun v0(): Boolean
    fun w(): DevicePreferences
    fun y(): String?
}
