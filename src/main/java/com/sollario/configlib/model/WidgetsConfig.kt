/*
 * Groups the body and head widget areas, read by Gson from "appReaderBody" and "appReaderHead";
 * either one stays null when absent.
 */
package com.sollario.configlib.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class WidgetsConfig(
    @SerializedName("appReaderBody")
    val appReaderBody: WidgetSection? = null,
    @SerializedName("appReaderHead")
    val appReaderHead: WidgetSection? = null
) : Parcelable
