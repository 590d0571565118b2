/*
 * Declares the analytics storage contract, covering user sessions, data points, attribute
 * entities, device attributes, pending payload batches, screen names and usage info. The interface
 * holds no state and no implementation. Several members return only Long or Int counts or
 * identifiers, and nullable returns mark values that may be absent.
 */
package com.moengage.core.internal.repository.local.analytics

import unnamed.AttributeEntity
import unnamed.DataPointEntity
import unnamed.DeviceAttribute
import unnamed.PendingPayload
import unnamed.UserSession

interface AnalyticsLocalRepository {
    fun A(session: UserSession)
    fun B(dataPoint: DataPointEntity): Long
    fun C(version: Int)
    fun C0(): Boolean
    fun E(attributes: List<AttributeEntity>): Int
    fun G0(dataPoints: List<DataPointEntity>): Long
    fun H(): Int
    fun K()
    fun M(attributeName: String): DeviceAttribute?
    fun M0(batchSize: Int): List<Any>
    fun N0(usageInfo: Map<String, Any>)
    fun O(): Boolean
    fun Q(batch: PendingPayload): Long
    fun S()
    fun T()
    fun U(deviceAttribute: DeviceAttribute)
    fun V0(batchId: Long): Int
    fun W(): Long
    fun Y(data: String)
    fun b0(batchSize: Int): List<Any>
    fun d0(screenNames: Set<String>)
    fun e0(batchEntity: PendingPayload): Int
    fun g0(batchSize: Int): List<Any>
    fun i0(batchNumber: Long)
    fun l(): Long
    fun l0(): Int
    fun m()
    fun q0(time: Long)
    fun r(): UserSession?
    fun u(): Map<String, Any>
    fun u0()
    fun x0()
    fun z(): Set<String>
    fun z0(): String?
}
