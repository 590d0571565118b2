/*
 * Uploads the crash logs stored for one SDK instance, in batches, and keeps one handler per
 * instance id in a shared cache. The synchronous path checks the remote crash-tracking flag, then
 * reads batches of up to 30 from a cursor. Each crash becomes a data point with JSON metadata, and
 * the batch is sent; a sent batch is deleted and marked before the next is read. The async path
 * only queues the synchronous one as a task.
 */
package unnamed

import android.content.Context
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class CrashSyncHandler private constructor(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {

    private val tag = "Core_CrashSyncHandler"

    companion object {
        private val instances = SdkInstanceCache<CrashSyncHandler>()

        fun getInstance(context: Context, sdkInstance: SdkInstance): CrashSyncHandler {
            val instanceId = sdkInstance.instanceMeta.instanceId
            return instances.getOrCreate(instanceId) { createInstance(context, sdkInstance) }
        }

        private fun createInstance(context: Context, sdkInstance: SdkInstance): CrashSyncHandler {
            return CrashSyncHandler(context, sdkInstance)
        }

        fun removeInstance(instanceId: String) {
            instances.remove(instanceId)
        }
    }

    /**
     * Packs the crash id, time, device details and app state into one JSON string under the single
     * key "meta".
     */
    private fun buildCrashMeta(crashId: String, crashTime: String): List<Pair<String, String>> {
        val metaFields = buildJsonObject {
            put("crashId", crashId)
            put("crashTime", crashTime)
            put("manufacturer", DeviceInfo.getManufacturer())
            put("model", DeviceInfo.getModel())
            put("appState", AppState.current())
        }
        return listOf("meta" to metaFields.toString())
    }

    fun syncPendingCrashLogs() {
        try {
            sdkInstance.logger.log { "$tag syncPendingCrashLogs(): " }
            // Locking on the handler lets only one sync per instance walk the cursor at a time.
            synchronized(this) {
                if (sdkInstance.remoteConfig().crashTrackingConfig().isEnabled) {
                    val cursor = CrashLogStore.openCursor(context, sdkInstance)
                    while (true) {
                        val batch = cursor.nextBatch(30)
                        // An empty batch is the only normal exit from the loop.
                        if (batch.isEmpty()) {
                            sdkInstance.logger.log { "$tag syncPendingCrashLogs(): no remaining crashes to sync" }
                            break
                        }

                        val points = batch.map { crash ->
                            DataPoint(
                                type = "crash",
                                time = Clock.currentTime().toString(),
                                data = DataPayload("", buildCrashMeta(crash.id, crash.time.toString()), crash.data)
                            )
                        }

                        val success = cursor.sendBatch(points)
                        if (success) {
                            // Only a batch whose send succeeded is removed, so the next read
                            // returns new crashes.
                            cursor.delete(batch)
                            cursor.markSent(batch)
                        } else {
                            sdkInstance.logger.log { "$tag syncPendingCrashLogs(): failed to sync log" }
                            break
                        }
                    }
                } else {
                    sdkInstance.logger.log { "$tag syncPendingCrashLogs(): Crash tracker not enabled" }
                }
            }
        } catch (t: Throwable) {
            // Any Throwable is logged at level 1 instead of reaching the caller.
            sdkInstance.logger.log(1, t) { "$tag syncPendingCrashLogs(): " }
        }
    }

    fun syncPendingCrashLogsAsync() {
        try {
            sdkInstance.logger.log { "$tag syncPendingCrashLogsAsync(): " }
            // The queued task calls the locked synchronous sync.
            sdkInstance.taskManager.submit(Task("TAG_SYNC_CRASH_LOG", true) {
                syncPendingCrashLogs()
            })
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag syncPendingCrashLogsAsync(): " }
        }
    }
}
