/*
 * One saved entry: an Asset and the time it was saved, read from the JSON keys asset and date.
 */
package uicomponents.model.articleactivity

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import uicomponents.model.Asset

data class SavedAsset(
    @SerializedName("asset")
    var asset: Asset? = null,

    @SerializedName("date")
    var savedTime: DateTime? = null
)
