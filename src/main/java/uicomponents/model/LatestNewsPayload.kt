/*
 * Latest news response wrapping one non-null assetsConnectionByCriteria object from the JSON key
 * of the same name.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class LatestNewsPayload(
    @SerializedName("assetsConnectionByCriteria")
    val assetsConnectionByCriteria: AssetsConnectionByCriteria,
)
