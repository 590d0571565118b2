/*
 * Advert size data read by Gson, which @Parcelize makes passable between Android components.
 */
package com.sollario.configlib.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Both lists stay null when their JSON key is missing.
 */
@Parcelize
data class AdvertSizeMapping(

    @SerializedName("mapping")
    val mapping: List<List<Int>>? = null,

    @SerializedName("screenSize")
    val screenSize: List<Int>? = null
) : Parcelable
