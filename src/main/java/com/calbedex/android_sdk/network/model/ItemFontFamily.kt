/*
 * Reads and writes a font reference. fromJson returns null for null input, or when the family or
 * type lookup returns null. toString writes the same keys, so fromJson can read its output back.
 */
package com.calbedex.android_sdk.network.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import unnamed.JsonParser

@Parcelize
data class ItemFontFamily(
     val fontFamily: String,
     val fontType: String,
     val id: String?
) : Parcelable {
    companion object {
        fun fromJson(json: JSONObject?): ItemFontFamily? {
            json ?: return null
            val font = JsonParser.getString(json, "family")
            val fontType = JsonParser.getString(json, "type")

            // Family and type are required; id is optional
            if (font == null || fontType == null) return null

            return ItemFontFamily(font, fontType, JsonParser.getString(json, "id"))
        }
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("family", fontFamily)
            put("type", fontType)
            // JSONObject.put with a null value removes the key, so a null id leaves "id" out of
            // the output.
            put("id", id)
        }.toString()
    }
}
