/*
 * Declares internal storage for user attribute entities, a unique ID and identity maps. Attribute
 * lookups are keyed by both a name and an AttributeLevel, and one string lookup is keyed by
 * PushService. Nullable returns must be checked by callers.
 */
package com.moengage.core.internal.repository.local.user

import unnamed.AttributeEntity
import unnamed.AttributeLevel
import unnamed.PushService

internal interface UserLocalRepository {
    fun E0(attributeName: String, attributeLevel: AttributeLevel): AttributeEntity?
    fun I(partner: PushService): String?
    fun I0(uniqueId: String)
    fun J(attribute: AttributeEntity)
    fun P()
    fun T0(): Boolean
    fun V(): String?
    fun X(identity: Map<String, String>)
    fun a(): String?
    fun c(): String?
    fun f0(): Map<String, Any>
    fun j(identity: Map<String, String>)
    fun k(attribute: AttributeEntity)
    fun t0(): Map<String, Any>
}
