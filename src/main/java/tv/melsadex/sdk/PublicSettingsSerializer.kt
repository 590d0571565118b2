/*
 * Converts ad placement and request settings to and from plain maps through Moshi's JSON value
 * form, and never lets an error escape. Any Throwable is logged locally and, if a SumoLogger
 * instance exists, remotely; the caller then gets an empty map or a default-constructed settings
 * object. Placement conversions register TCFVersionAdapter and request conversions do not. Each
 * call builds its own Moshi, so no state is shared between calls.
 */
package tv.melsadex.sdk

import com.squareup.moshi.Moshi
import java.util.HashMap
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.sumologger.SumoLogger
import tv.melsadex.sdk.utils.userConsent.TCFVersionAdapter
import unnamed.MapJsonAdapter

object PublicSettingsSerializer {

    fun placementSettingsToMap(adPlacementSettings: AdPlacementSettings): Map<String, Any> {
        val moshi = Moshi.Builder().add(TCFVersionAdapter).build()
        return try {
            // If the JSON value is not a map, including null, the cast throws and the catch below
            // returns an empty map.
            moshi.adapter(AdPlacementSettings::class.java)
                .toJsonValue(adPlacementSettings) as Map<String, Any>
        } catch (e: Throwable) {
            MelsadexLog.e(
                AdPlacementSettings.TAG,
                "Error while serializing AdPlacementSettings toMap()"
            )
            // The safe call skips remote logging when no logger instance exists yet.
            SumoLogger.getLatestInstance()?.e(
                "${AdPlacementSettings.TAG}.toMap",
                "Fail to serialize AdPlacementSettings",
                e
            )
            // An empty map stands for failure here, so callers cannot tell it apart from settings
            // that serialize to no fields.
            HashMap<String, Any>()
        }
    }

    fun requestSettingsToMap(adRequestSettings: AdRequestSettings): Map<String, Any> {
        val moshi = Moshi.Builder().build()
        return try {
            moshi.adapter(AdRequestSettings::class.java)
                .toJsonValue(adRequestSettings) as Map<String, Any>
        } catch (e: Throwable) {
            MelsadexLog.e(
                AdRequestSettings.TAG,
                "Error while serializing AdRequestSettings toMap()"
            )
            SumoLogger.getLatestInstance()?.e(
                "${AdRequestSettings.TAG}.toMap",
                "Fail to serialize AdRequestSettings",
                e
            )
            HashMap<String, Any>()
        }
    }

    fun toRequestSettings(map: Map<String, Any>): AdRequestSettings {
        val moshi = Moshi.Builder().build()
        return try {
            // The `!!` turns a null result into an exception, so null input ends in the default
            // instance below.
            MapJsonAdapter(moshi.adapter(AdRequestSettings::class.java))
                .fromJsonValue(map)!! as AdRequestSettings
        } catch (e: Throwable) {
            MelsadexLog.e(
                AdRequestSettings.TAG,
                "AdRequestSettings deserialization failed, taking DEFAULT instead.",
                e
            )
            SumoLogger.getLatestInstance()?.e(
                AdRequestSettings.TAG,
                "AdRequestSettings deserialization error",
                e
            )
            AdRequestSettings()
        }
    }

    fun toPlacementSettings(map: Map<String, Any>): AdPlacementSettings {
        // This must add the same adapter as placementSettingsToMap so that maps round-trip through
        // both methods.
        val moshi = Moshi.Builder().add(TCFVersionAdapter).build()
        return try {
            MapJsonAdapter(moshi.adapter(AdPlacementSettings::class.java))
                .fromJsonValue(map)!! as AdPlacementSettings
        } catch (e: Throwable) {
            MelsadexLog.e(
                AdPlacementSettings.TAG,
                "${AdPlacementSettings.TAG} deserialization failed, taking DEFAULT instead.",
                e
            )
            SumoLogger.getLatestInstance()?.e(
                "${AdPlacementSettings.TAG}.toMap",
                "Fail to deserialize AdPlacementSettings",
                e
            )
            AdPlacementSettings()
        }
    }
}
