/*
 * Local repository contract over CrashDataEntity and SyncedCrashEntity values, taking hashes,
 * stack traces, a batch size or a time. All but two operations return a Boolean; one returns a
 * list, one an Int.
 */
package com.moengage.core.internal.repository.local

import unnamed.CrashDataEntity
import unnamed.SyncedCrashEntity

internal interface CrashTrackerLocalRepository {

    fun n0(crashDataEntity: CrashDataEntity): Boolean

    fun o0(batchSize: Int): List<CrashDataEntity>

    fun r0(crashHash: String): Boolean

    fun w0(crashStackTrace: String): Boolean

    fun C0(): Boolean

    fun B0(syncedCrashEntity: SyncedCrashEntity): Boolean

    fun J(crashDataEntities: List<CrashDataEntity>): Int

    fun b1(currentTime: Long): Boolean

    fun u0(): Boolean
}
