/*
 * Parses the "ads" array into Story items, in array order, and tags each one with Source.AD.
 */
package com.calbedex.android_sdk.network.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import unnamed.Source

@Parcelize
data class AdsResponse(
    val ads: List<Story>?
): Parcelable {
    companion object {
        fun fromJson(json: JSONObject): AdsResponse {
            // getJSONArray throws JSONException if "ads" is missing or not an array, so such a
            // response fails to parse.
            val rawList = json.getJSONArray("ads")
            val ads = mutableListOf<Story>()
            rawList?.let {
                for (i in 0 until it.length()) {
                    val jsonObject = it.getJSONObject(i)
                    val item = Story.fromJson(jsonObject)
                    // Setting the item as an ad
                    item.source = Source.AD
                    ads.add(item)
                }
            }
            return AdsResponse(ads)
        }
    }
}
