/*
 * Keeps per-device frequency-capping counters in the repository as a map from device id to date
 * key ("ddMMyy" or "LH") to FrequencyCounts, and turns them into per-day statistics. Each recorded
 * event goes through updateAndSyncDeviceLevelFrequencyData2, which holds syncLock while it merges
 * the counts into the device's "LH" and today buckets, folds them into the session counts and then
 * asks for a sync. Syncing builds a JSON view of the current device's data and checks it for
 * nonzero counts today or under "LH". It then either enqueues a delayed unique WorkManager job or,
 * on logout, cancels that job and hands the JSON to the repository. Payload fetches take other
 * devices' data from the server copy while keeping the local entries for the current device.
 */
package unnamed

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.moengage.inapp.internal.work.UserActivityFrequencyDataSyncWork
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Guards updateAndSyncDeviceLevelFrequencyData2 so that concurrent calls do not interleave the
 * read, merge and save of stored device and session counts; only code that locks on it is
 * serialized.
 */
val syncLock = Any()

/**
 * Key for today's bucket, taken from the system clock in the default locale; for example 15 March
 * 2024 gives "150324". It must match the date keys that updateDeviceLevelFrequencyData2 writes and
 * that the filters here read.
 */
private fun todayDateKey(): String =
    SimpleDateFormat("ddMMyy", Locale.getDefault()).format(Date())

private fun daysBetween(from: Date, to: Date): Int {
    // Both dates are cut to local midnight, so the time of day does not affect the count.
    val cal1 = Calendar.getInstance().apply { time = from; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
    val cal2 = Calendar.getInstance().apply { time = to; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
    // Rounding instead of truncating absorbs 23- or 25-hour days around daylight-saving shifts;
    // for example, midnight 10 March to midnight 12 March across a spring-forward is 47 hours, or
    // 1.96 days, which gives 2. A from-date after the to-date gives a negative count.
    return Math.round((cal2.timeInMillis - cal1.timeInMillis) / 86_400_000.0).toInt()
}

/**
 * Returns one entry for every FrequencyDataKey, with absent keys filled by empty counts, so
 * callers can index any key without a null check.
 */
internal fun buildFrequencyStats(deviceFrequencyData: DeviceLevelFrequencyData?, sessionFcStats: FrequencyCounts): Map<FrequencyDataKey, FrequencyCounts> {
    if (deviceFrequencyData == null || deviceFrequencyData.deviceFrequency.isEmpty()) {
        Logger.log(message = { "InApp_10.3.0_FrequencyCappingDataUtils getFrequencyDataStats(): Device level frequency data is null" })
        // Null or empty stored data still yields a full map of empty counts, and the session
        // counts are not used in this case.
        return FrequencyDataKey.entries.associateWith { FrequencyCounts() }
    }
    val stats = mutableMapOf<FrequencyDataKey, FrequencyCounts>()
    // Parses with the same "ddMMyy" pattern that todayDateKey writes.
    val fmt = SimpleDateFormat("ddMMyy", Locale.getDefault())
    // Ages are measured from TimeUtils' clock rather than from Date() directly.
    val today = Date(TimeUtils.currentTimeMillis())

    // Entries of every device id are flattened together, so counts from all stored devices merge
    // into the same buckets.
    deviceFrequencyData.deviceFrequency.values.flatMap { it.entries }.forEach { (dateStr, counts) ->
        if (dateStr == "LH") {
            // The "LH" buckets of every device merge into LAST_HOUR.
            stats[FrequencyDataKey.LAST_HOUR] = (stats[FrequencyDataKey.LAST_HOUR] ?: FrequencyCounts()).merge(counts)
        } else {
            // Keys that fail to parse are skipped instead of failing the whole build.
            val d = runCatching { fmt.parse(dateStr) }.getOrNull() ?: return@forEach
            // With today at 15 March, "130324" gives 2 and merges under
            // FrequencyDataKey.entries[2]; future dates, which give negative ages, and dates 7 or
            // more days old are dropped.
            val daysBehind = daysBetween(d, today)
            // Entries of the last seven days go to the key at the index of their age in days
            if (daysBehind in 0..6) FrequencyDataKey.entries.getOrNull(daysBehind)?.let { k ->
                stats[k] = (stats[k] ?: FrequencyCounts()).merge(counts)
            }
        }
    }
    // This is set after the loop, so the session counts replace anything merged under LAST_SESSION
    // by index.
    stats[FrequencyDataKey.LAST_SESSION] = sessionFcStats
    FrequencyDataKey.entries.forEach { if (it !in stats) stats[it] = FrequencyCounts() }
    return stats.toMap()
}

/**
 * Reads the stored device data and the current session counts from the repository for this SDK
 * instance, then builds the stats from them.
 */
fun getDeviceFrequencyStats(context: Context, sdkInstance: SdkInstance): Map<FrequencyDataKey, FrequencyCounts> =
    SdkRegistry.repository(context, sdkInstance).let { buildFrequencyStats(it.getDeviceFrequencyData(), it.getSessionFrequencyData()) }


/**
 * Zeroes a counter whose cap is missing or counted per session and keeps it otherwise; for
 * example, a count of 3 under a SESSION cap becomes 0, and under any other unit it stays 3.
 */
private fun resolveFrequencyLimit(limit: Int, cap: FrequencyCap?): Int = when {
    cap == null -> 0
    cap.unit == FrequencyUnit.SESSION -> 0
    else -> limit
}

/**
 * Returns a new map without saving it. Only the "LH" bucket and today's bucket are adjusted, older
 * date buckets pass through unchanged, and FrequencyCounts fields other than the six listed keep
 * their values through copy.
 */
internal fun resetSessionFrequencyCappingStats2(sdkInstance: SdkInstance, currentDeviceFcData: Map<String, FrequencyCounts>, fcSettings: FrequencyCapSettings): Map<String, FrequencyCounts> {
    sdkInstance.logger.log(message = {
        "InApp_10.3.0_FrequencyCappingDataUtils resetSessionFrequencyCappingStats(): currentDeviceFcData: $currentDeviceFcData, fcSettings: $fcSettings"
    })
    val todayKey = todayDateKey()
    return currentDeviceFcData.mapValues { (key, counts) ->
        if (key == "LH" || key == todayKey) {
            counts.copy(
                allCampaigns  = resolveFrequencyLimit(counts.allCampaigns,  fcSettings.allCampaigns),
                sessionStart  = resolveFrequencyLimit(counts.sessionStart,  fcSettings.sessionStart),
                screenLoad    = resolveFrequencyLimit(counts.screenLoad,    fcSettings.screenLoad),
                customEvent   = resolveFrequencyLimit(counts.customEvent,   fcSettings.customEvent),
                allTags       = resolveFrequencyLimit(counts.allTags,       fcSettings.allTags),
                anyTags       = resolveFrequencyLimit(counts.anyTags,       fcSettings.anyTags),
            )
        } else counts
    }.also {
        sdkInstance.logger.log(message = { "InApp_10.3.0_FrequencyCappingDataUtils resetSessionFrequencyCappingStats(): updatedDeviceFcData: $it" })
    }
}

/**
 * One unique job per app id: ExistingWorkPolicy.KEEP ignores a new request while a job with the
 * same name is still pending or running, so bursts of events collapse into a single sync that
 * waits 5 seconds and for a network connection.
 */
private fun scheduleUserActivityFrequencySync(context: Context, sdkInstance: SdkInstance) {
    // Serves as both tag and unique work name, and must match the name that
    // syncDeviceLevelFrequencyData2 looks up on logout.
    val workTag = "${sdkInstance.instanceMeta.appId}_user_activity_fc_sync_work"
    OneTimeWorkRequest.Builder(UserActivityFrequencyDataSyncWork::class.java)
        .addTag(workTag)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .setInitialDelay(5L, TimeUnit.SECONDS)
        .setInputData(Data.Builder().putString("moe_app_id", sdkInstance.instanceMeta.appId).build())
        .build().also { WorkManager.getInstance(context).enqueueUniqueWork(workTag, ExistingWorkPolicy.KEEP, it) }
}


/**
 * Expects the shape built by fetchCurrentUserFrequencyDataAsJson2, {deviceId: {dateKey: {counter:
 * int}}}, and inspects only its first device entry. Returns true when any counter in the "LH"
 * bucket or today's bucket is above zero. Non-integer primitives count as 0, and an empty object
 * or a missing bucket gives false.
 */
internal fun hasPendingFrequencyData(frequencyDataJson: JsonObject): Boolean {
    val todayKey = todayDateKey()
    val userMap = frequencyDataJson.values.firstOrNull()?.jsonObject ?: return false
    val todayMap = userMap
        .filterKeys { it == "LH" || it == todayKey }
        .values
        .takeIf { it.isNotEmpty() } ?: return false

    return todayMap.any { topLevel ->
        topLevel.jsonObject.values
            .any { v -> (v.jsonPrimitive.intOrNull ?: 0) > 0 }
    }
}

/**
 * Skips when the payload has no frequency data, when capping settings are absent, or when stored
 * data was updated after templateFetchTime; equal times still update. Any failure is logged at
 * level 1 and swallowed, which leaves stored data unchanged.
 */
internal fun storeDeviceLevelFrequencyDataOnPayloadFetch2(context: Context, sdkInstance: SdkInstance, payload: JsonObject, templateFetchTime: Long) {
    try {
        val userAttrsJson = payload["frequency_data"]?.jsonObject
        if (userAttrsJson.isNullOrEmpty()) return
        val repository = SdkRegistry.repository(context, sdkInstance)
        if (repository.getFrequencyCapSettings() == null) return
        val lastUpdatedData = repository.getDeviceFrequencyData()
        sdkInstance.logger.log(message = { "InApp_10.3.0_FrequencyCappingDataUtils storeDeviceLevelFrequencyDataOnPayloadFetch(): templateFetchTime:$templateFetchTime lastUpdatedData: $lastUpdatedData" })
        lastUpdatedData?.let {
            // Stored data newer than the fetched payload is kept, so older server data does not
            // overwrite fresher local counts here.
            if (it.lastUpdateTime > templateFetchTime) {
                sdkInstance.logger.log(message = { "InApp_10.3.0_FrequencyCappingDataUtils storeDeviceLevelFrequencyDataOnPayloadFetch(): frequency data is outdated. Not updating" })
                return
            }
        }
        // The payload is shaped as device id to date key to counts.
        val deviceDataFromPayload = jsonParser.decodeFromJsonElement<Map<String, Map<String, FrequencyCounts>>>(userAttrsJson)
        val updatedData = updateDeviceLevelFrequencyDataOnPayloadFetch2(context, sdkInstance, lastUpdatedData, deviceDataFromPayload)
        sdkInstance.logger.log(message = { "InApp_10.3.0_FrequencyCappingDataUtils storeDeviceLevelFrequencyDataOnPayloadFetch(): updatedData $updatedData" })
        // Saved data is stamped with the fetch time rather than the current time, so later fetches
        // compare against it.
        repository.saveDeviceFrequencyData(DeviceLevelFrequencyData(lastUpdateTime = templateFetchTime, deviceFrequency = updatedData))
    } catch (e: Throwable) {
        sdkInstance.logger.log(1, e) { "InApp_10.3.0_FrequencyCappingDataUtils storeDeviceLevelFrequencyDataOnPayloadFetch(): " }
    }
}

/**
 * Failures, including a failed WorkManager lookup, are logged and swallowed.
 */
internal fun syncDeviceLevelFrequencyData2(context: Context, sdkInstance: SdkInstance, syncType: SyncType) {
    try {
        sdkInstance.logger.log { "InApp_10.3.0_FrequencyCappingDataUtils syncDeviceLevelFrequencyData() : syncType: $syncType" }
        val repository = SdkRegistry.repository(context, sdkInstance)
        if (repository.getFrequencyCapSettings() == null) {
            sdkInstance.logger.log(message = { "InApp_10.3.0_FrequencyCappingDataUtils syncDeviceLevelFrequencyData(): Frequency capping settings disabled" })
            return
        }
        val frequencyDataJson = fetchCurrentUserFrequencyDataAsJson2(context, sdkInstance, repository.getDeviceFrequencyData())
        // If this device has no nonzero count today or under "LH", nothing is scheduled or handed
        // over.
        if (!hasPendingFrequencyData(frequencyDataJson)) {
            sdkInstance.logger.log { "InApp_10.3.0_FrequencyCappingDataUtils syncDeviceLevelFrequencyData(): Frequency capping settings disabled or no data to sync, aborting sync" }
            return
        }
        when (syncType) {
            SyncType.ON_LOGOUT -> {
                val workTag = "${sdkInstance.instanceMeta.appId}_user_activity_fc_sync_work"
                val workManager = WorkManager.getInstance(context)
                // get() blocks the calling thread until WorkManager answers. Only the first work
                // info for the name is checked, and data goes to the repository only when a
                // scheduled sync was still waiting; that job is cancelled first.
                if (workManager.getWorkInfosForUniqueWork(workTag).get().firstOrNull()?.state == WorkInfo.State.ENQUEUED) {
                    sdkInstance.logger.log { "InApp_10.3.0_FrequencyCappingDataUtils syncDeviceLevelFrequencyData(): cancelling the pending work and triggering immediate sync " }
                    workManager.cancelUniqueWork(workTag)
                    repository.updatePendingFrequencyData(context, frequencyDataJson)
                } else {
                    sdkInstance.logger.log { "InApp_10.3.0_FrequencyCappingDataUtils syncDeviceLevelFrequencyData(): no pending data to sync" }
                }
            }
            // The job is enqueued with KEEP, so an already pending job absorbs this request.
            SyncType.SCHEDULED -> scheduleUserActivityFrequencySync(context, sdkInstance)
        }
    } catch (e: Throwable) {
        sdkInstance.logger.log(1, e) { "InApp_10.3.0_FrequencyCappingDataUtils syncDeviceLevelFrequencyData(): " }
    }
}

/**
 * Returns {} when nothing is stored or when the current device id has no entry, and
 * hasPendingFrequencyData reads that as nothing to sync.
 */
internal fun fetchCurrentUserFrequencyDataAsJson2(context: Context, sdkInstance: SdkInstance, storedFrequencyData: DeviceLevelFrequencyData?): JsonObject {
    if (storedFrequencyData == null) {
        sdkInstance.logger.log { "InApp_10.3.0_FrequencyCappingDataUtils fetchCurrentUserFrequencyDataAsJson() : No stored frequency capping data found. Returning empty payload." }
        return JsonObject(emptyMap())
    }

    val deviceId = DeviceIdProvider.getDeviceId(context, sdkInstance)
    val userStats = storedFrequencyData.deviceFrequency[deviceId]
    sdkInstance.logger.log { "InApp_10.3.0_FrequencyCappingDataUtils fetchCurrentUserFrequencyDataAsJson(): storedData: $storedFrequencyData" }

    return if (userStats != null) {
        buildJsonObject {
            // encodeDefaults makes counters at their default values appear in the JSON instead of
            // being omitted.
            put(deviceId, Json {
                encodeDefaults = true
                isLenient = true
            }.encodeToJsonElement(userStats) as JsonObject)
        }.also {
            sdkInstance.logger.log(message = { "InApp_10.3.0_FrequencyCappingDataUtils fetchCurrentUserFrequencyDataAsJson(): $it \n $userStats" })
        }
    } else JsonObject(emptyMap()).also {
        sdkInstance.logger.log { "InApp_10.3.0_FrequencyCappingDataUtils fetchCurrentUserFrequencyDataAsJson(): Frequency capping data located, but no activity found for userId: $deviceId" }
    }
}

/**
 * Records one event's counts while holding syncLock. It saves the merged device data when the
 * merge succeeds, always merges the counts into the stored session totals, and then requests a
 * scheduled sync. Saving comes before the sync, so the sync's JSON already holds this event.
 */
internal fun updateAndSyncDeviceLevelFrequencyData2(context: Context, sdkInstance: SdkInstance, frequencyData: FrequencyCounts, timestamp: Long) = synchronized(syncLock) {
    SdkRegistry.repository(context, sdkInstance).let { repository ->
        if (repository.getFrequencyCapSettings() == null) {
            sdkInstance.logger.log { "InApp_10.3.0_FrequencyCappingDataUtils updateAndSyncDeviceLevelFrequencyData(): Frequency capping settings not enabled, aborting update" }
            // return@let leaves only the lambda, so with capping disabled neither the device
            // counts nor the session counts change and no sync runs.
            return@let
        }
        val lastUpdatedData = repository.getDeviceFrequencyData().also {
            sdkInstance.logger.log { "InApp_10.3.0_FrequencyCappingDataUtils updateAndSyncDeviceLevelFrequencyData(): $frequencyData lastUpdatedData:$it" }
        }
        // A null result from a failed merge leaves the stored device data as it was, and the
        // session counts are still updated below.
        updateDeviceLevelFrequencyData2(sdkInstance, frequencyData, lastUpdatedData, DeviceIdProvider.getDeviceId(context, sdkInstance), todayDateKey(), timestamp)?.also {
            sdkInstance.logger.log(message = { "InApp_10.3.0_FrequencyCappingDataUtils updateAndSyncDeviceLevelFrequencyData(): updating device level fc stats: $it" })
            repository.saveDeviceFrequencyData(it)
        }
        repository.storeSessionFrequencyData(updateSessionFrequencyStats(repository.getSessionFrequencyData(), frequencyData))
        syncDeviceLevelFrequencyData2(context, sdkInstance, SyncType.SCHEDULED)
    }
}

/**
 * Adds the event to both the device's "LH" bucket and its bucket for date, keeps other devices and
 * dates as they are, and stamps the result with timestamp. With no stored data, a fresh record
 * holds the event under both keys. Returns null on any failure.
 */
internal fun updateDeviceLevelFrequencyData2(sdkInstance: SdkInstance, frequencyData: FrequencyCounts, deviceFrequencyData: DeviceLevelFrequencyData?, deviceId: String, date: String, timestamp: Long): DeviceLevelFrequencyData? {
    sdkInstance.logger.log(message = { "InApp_10.3.0_FrequencyCappingDataUtils updateDeviceLevelFrequencyData(): $frequencyData" })
    return try {
        val updatedDeviceLevelFrequencyData = if (deviceFrequencyData != null) {
            val mergedDeviceMap = deviceFrequencyData.deviceFrequency.toMutableMap()

            val userExisting = mergedDeviceMap[deviceId]?.toMutableMap() ?: mutableMapOf()
            // A missing bucket takes the event's counts as they are.
            userExisting["LH"] = userExisting["LH"]?.merge(frequencyData) ?: frequencyData
            userExisting[date] = userExisting[date]?.merge(frequencyData) ?: frequencyData
            mergedDeviceMap[deviceId] = userExisting.toMap()

            deviceFrequencyData.copy(deviceFrequency = mergedDeviceMap, lastUpdateTime = timestamp)
        } else {
            DeviceLevelFrequencyData(timestamp, deviceFrequency = mapOf(deviceId to mapOf("LH" to frequencyData, date to frequencyData)))
        }

        sdkInstance.logger.log(message = { "InApp_10.3.0_FrequencyCappingDataUtils updateDeviceLevelFrequencyData(): updatedDeviceLevelFrequencyData: $updatedDeviceLevelFrequencyData" })
        updatedDeviceLevelFrequencyData
    } catch (e: Throwable) {
        sdkInstance.logger.log(1, e) { "InApp_10.3.0_FrequencyCappingDataUtils updateDeviceLevelFrequencyData(): " }
        null
    }
}

/**
 * The payload supplies every device's data except the current device's, whose local map replaces
 * the payload's entry. When nothing is stored locally for this device, the payload is returned
 * unchanged, including any entry it has for this device.
 */
internal fun updateDeviceLevelFrequencyDataOnPayloadFetch2(context: Context, sdkInstance: SdkInstance, currentDeviceFcData: DeviceLevelFrequencyData?, deviceDataFromPayload: Map<String, Map<String, FrequencyCounts>>): Map<String, Map<String, FrequencyCounts>> {
    sdkInstance.logger.log(message = { "InApp_10.3.0_FrequencyCappingDataUtils updateDeviceLevelFrequencyDataOnPayloadFetch(): deviceDataFromPayload: $deviceDataFromPayload currentDeviceFcData: $currentDeviceFcData" })
    val deviceId = DeviceIdProvider.getDeviceId(context, sdkInstance)
    val currentUserDeviceData = currentDeviceFcData?.deviceFrequency?.get(deviceId)
    return if (currentUserDeviceData != null) {
        sdkInstance.logger.log(message = { "InApp_10.3.0_FrequencyCappingDataUtils updateDeviceLevelFrequencyDataOnPayloadFetch(): updatedDeviceFcData for $deviceId: $currentUserDeviceData" })
        val updatedDeviceData = deviceDataFromPayload.toMutableMap()
        updatedDeviceData[deviceId] = currentUserDeviceData
        updatedDeviceData.toMap()
    } else deviceDataFromPayload
}

/**
 * Folds an event's counts into the running session totals through FrequencyCounts.merge.
 */
internal fun updateSessionFrequencyStats(sessionFCStats: FrequencyCounts, frequencyData: FrequencyCounts): FrequencyCounts =
    sessionFCStats.merge(frequencyData)
