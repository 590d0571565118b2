/*
 * Gson-mapped article timestamps kept as raw strings; localDates parses them into LocalDates anew
 * on every access.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName
import unnamed.LocalDates
import unnamed.parseDateTime

data class Dates(
    @SerializedName("created")
    var created: String?,
    @SerializedName("firstPublished")
    var firstPublished: String?,
    @SerializedName("imported")
    var imported: String?,
    @SerializedName("modified")
    var modified: String?,
    @SerializedName("published")
    var published: String?,
    @SerializedName("saved")
    var saved: String?
) {
    /**
     * Only created, modified and published are parsed; firstPublished, imported and saved are left
     * out, and null strings stay null.
     */
    val localDates: LocalDates get() =
        LocalDates(
            created = created?.parseDateTime(),
            modified = modified?.parseDateTime(),
            published = published?.parseDateTime()
        )
}
