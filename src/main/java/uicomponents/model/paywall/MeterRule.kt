/*
 * Meter rule keyed by count, carrying its prompt message and button text as non-null strings.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class MeterRule(
    @SerializedName("count") val count: Int,
    @SerializedName("promptMessage") val promptMessage: String,
    @SerializedName("promptButtonText") val promptButtonText: String,
)
