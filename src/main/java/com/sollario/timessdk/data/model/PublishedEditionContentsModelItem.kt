/*
 * Holds one content entry deserialized by Gson, whose hash and url feed the URL lookup; every
 * field is nullable, so missing JSON keys come through as null.
 */
package com.sollario.timessdk.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PublishedEditionContentsModelItem(
    @SerializedName("hash") val hash: String?,
    @SerializedName("isResource") val isResource: Boolean?,
    @SerializedName("md5") val md5: String?,
    @SerializedName("order") val order: Int?,
    @SerializedName("originalUrl") val originalUrl: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("zip") val zip: Int?
) : Serializable
