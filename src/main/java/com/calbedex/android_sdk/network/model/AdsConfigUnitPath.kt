/*
 * Holds the ad unit path from the ad config's nested "config" object. orEmpty keeps the stored
 * value non-null.
 */
package com.calbedex.android_sdk.network.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import unnamed.JsonParser

@Parcelize
data class AdsConfigUnitPath(
     val adUnitPath: String
): Parcelable {
    companion object {
        fun fromJson(json: JSONObject): AdsConfigUnitPath {
            val adUnitPath = JsonParser.getString(json, "adUnitPath", "").orEmpty()

            return AdsConfigUnitPath(adUnitPath)
        }
    }
}
