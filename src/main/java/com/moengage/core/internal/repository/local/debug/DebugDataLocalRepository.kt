/*
 * Declares internal storage for crash entities, synced crash records, a Boolean state and debugger
 * log configuration. Crash inserts and lookups report their outcome as Boolean values, and crash
 * reads are limited by a batch size.
 */
package com.moengage.core.internal.repository.local.debug

import unnamed.CrashEntity
import unnamed.DebuggerLogConfig
import unnamed.SyncedCrashEntity

internal interface DebugDataLocalRepository {
    fun D()
    fun G(crashDataEntities: List<CrashEntity>): Int
    fun R0(state: Boolean)
    fun S0(): Boolean
    fun d()
    fun e(debuggerConfig: DebuggerLogConfig)
    fun f(sessionId: String)
    fun i(): DebuggerLogConfig
    fun j0(crashDataEntity: CrashEntity): Boolean
    fun k0(batchSize: Int): List<CrashEntity>
    fun n0(crashHash: String): Boolean
    fun r0(crashStackTrace: String): Boolean
    fun w0(syncedCrashEntity: SyncedCrashEntity): Boolean
    fun x(): String?
}
