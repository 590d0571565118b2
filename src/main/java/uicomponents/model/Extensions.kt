/*
 * Gson wrapper for optional Dates, left null when the "dates" key is absent.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.apifront.Dates

data class Extensions(
        @SerializedName("dates") val dates: Dates?
)
