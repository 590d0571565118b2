/*
 * Merges the analytics, configuration, debug, device and user local repository contracts into one
 * internal interface. It adds members that return JsonPayload and RequestConfig values, and
 * members that take a ComplianceType. Any class implementing it must supply every inherited member
 * as well.
 */
package com.moengage.core.internal.repository.local.common

import com.moengage.core.exceptions.InvalidEncryptionKeyException
import com.moengage.core.internal.repository.local.analytics.AnalyticsLocalRepository
import com.moengage.core.internal.repository.local.configuration.ConfigurationLocalRepository
import com.moengage.core.internal.repository.local.debug.DebugDataLocalRepository
import com.moengage.core.internal.repository.local.device.DeviceLocalRepository
import com.moengage.core.internal.repository.local.user.UserLocalRepository
import org.json.JSONException
import unnamed.ComplianceType
import unnamed.DevicePreferences
import unnamed.JsonPayload
import unnamed.PushTokens
import unnamed.RequestConfig
import unnamed.SdkComponents

internal interface LocalRepository : AnalyticsLocalRepository,
    ConfigurationLocalRepository,
    DebugDataLocalRepository,
    DeviceLocalRepository,
    UserLocalRepository {

    @Throws(JSONException::class)
    fun U0(
        devicePreferences: DevicePreferences,
        pushTokens: PushTokens,
        sdkInstance: SdkComponents
    ): JsonPayload

    fun Z()
    fun b()

    /**
     * g can fail with either InvalidEncryptionKeyException or JSONException, so callers from Java
     * must handle both.
     */
    @Throws(InvalidEncryptionKeyException::class, JSONException::class)
    fun g(): RequestConfig

    /**
     * The result is nullable, so callers must handle both a null result and a JSONException.
     */
    @Throws(JSONException::class)
    fun m0(): JsonPayload?

    fun v(complianceType: ComplianceType)
}
