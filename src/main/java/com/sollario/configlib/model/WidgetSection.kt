/*
 * Gson-mapped, Parcelable holder for one widget area: an untyped item list and a loader URL, both
 * nullable and null by default.
 */
package com.sollario.configlib.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class WidgetSection(
    @SerializedName("items")
    val items: List<@RawValue Any>? = null,
    @SerializedName("widgetLoaderURL")
    val widgetLoaderURL: String? = null
) : Parcelable
