/*
 * Gson-mapped set of six Joda DateTime timestamps, all of them mutable.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class Dates(
    @SerializedName("created") var created: DateTime,
    @SerializedName("firstPublished") var firstPublished: DateTime,
    @SerializedName("imported") var imported: DateTime,
    @SerializedName("modified") var modified: DateTime,
    @SerializedName("published") var published: DateTime,
    @SerializedName("saved") var saved: DateTime
) {
    /**
     * Gson can build the object through this no-argument constructor, so any timestamp missing
     * from the JSON stays at the Unix epoch, DateTime(0L), instead of null.
     */
    constructor() : this(
        DateTime(0L), DateTime(0L), DateTime(0L),
        DateTime(0L), DateTime(0L), DateTime(0L)
    )
}
