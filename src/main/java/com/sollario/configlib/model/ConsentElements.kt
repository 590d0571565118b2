/*
 * Carries consent settings as a nullable map from string keys to untyped values, plus a nullable
 * consent type.
 */
package com.sollario.configlib.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class ConsentElements(
    @SerializedName("consentData")
    val consentData: Map<String, @RawValue Any>? = null,

    @SerializedName("consentType")
    val consentType: String? =null

) : Parcelable
