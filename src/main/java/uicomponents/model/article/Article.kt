/*
 * Defines an article that Gson reads from JSON and Room stores as one row of the article table.
 * The asset, dates, sponsor and featured images are flattened into that row's columns through
 * @Embedded, while the other fields stay as single properties.
 */
package uicomponents.model.article

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity

import com.google.gson.annotations.SerializedName

import uicomponents.model.FeaturedImages

/**
 * The JSON id is kept in the column articleId, which is the table's primary key, so each stored
 * article needs a distinct id.
 */
@Entity(tableName = "article", primaryKeys = ["articleId"])
data class Article(
        @SerializedName("id")
        @ColumnInfo(name = "articleId")
        var id: String,
        @SerializedName("assetType")
        var assetType: String,
        @SerializedName("asset")
        @Embedded
        var asset: ArticleAsset,
        @SerializedName("categories")
        var categories: List<String>,
        @SerializedName("dates")
        @Embedded
        var dates: Dates,
        @SerializedName("label")
        var label: String?,
        @SerializedName("sponsor")
        @Embedded
        var sponsor: Sponsor?,
        @SerializedName("tags")
        var tags: ArticleTags?,
        @SerializedName("urls")
        var urls: ArticleUrls?,
        @SerializedName("resources")
        var resources: List<Placeholder> = emptyList(),
        @SerializedName("participants")
        var participants: Participants? = null,
        @SerializedName("sources")
        var sources: List<Sources> = emptyList(),
        @SerializedName("subType")
        var subType: String? = null,
        @SerializedName("featuredImages")
        @Embedded
        var featuredImages: FeaturedImages? = null
) {
    /**
     * The no-argument constructor sets id and assetType to empty strings, lists to empty lists and
     * asset and dates to fresh default objects. It leaves the nullable fields null, and subType
     * and featuredImages take their declared null defaults.
     */
    constructor(): this("","", ArticleAsset(), emptyList(), Dates(), null, null, null, null, emptyList(), null, emptyList())
}
