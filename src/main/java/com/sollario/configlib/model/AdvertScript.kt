/*
 * Describes one advert script entry parsed by Gson; every field defaults to null, and the class is
 * Parcelable for Bundles.
 */
package com.sollario.configlib.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdvertScript(
    @SerializedName("url") val url: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("dependentJsAfterTag") val dependentJsAfterTag: String? = null
) : Parcelable
