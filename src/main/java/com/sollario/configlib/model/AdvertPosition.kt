/*
 * Holds one advert position parsed by Gson, with each SerializedName key mapped to a property, and
 * is Parcelable so it can travel in a Bundle or Intent.
 */
package com.sollario.configlib.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * All properties default to null, so absent JSON keys stay null; the key class maps to className
 * because class is reserved in Kotlin.
 */
@Parcelize
data class AdvertPosition(
    @SerializedName("type") val type: String? = null,
    @SerializedName("class") val className: String? = null,
    @SerializedName("sizes") val sizes: List<List<Int>>? = null,
    @SerializedName("adUnit") val adUnit: String? = null,
    @SerializedName("adTag") val adTag: String? = null,
    @SerializedName("placement") val placement: String? = null,
    @SerializedName("targeting") val targeting: List<List<String>>? = null,
    @SerializedName("canBeClosed") val canBeClosed: Boolean? = null,
    @SerializedName("sizeMapping") val sizeMapping: List<AdvertSizeMapping>? = null,
    @SerializedName("refreshOnPageSwipe") val refreshOnPageSwipe: Boolean? = null,
    @SerializedName("firstPosition") val firstPosition: Int? = null,
    @SerializedName("publicationOverrides") val publicationOverrides: Map<String, @RawValue Any>? = null
) : Parcelable
