/*
 * Describes one asset that Gson parses from JSON and Room stores in the asset table. Nested
 * objects such as dates, tags and urls are flattened into the same row through @Embedded, and
 * category columns get a category_ prefix. Equality and hashing use only a few fields, so lists
 * and sets treat versions that differ elsewhere as the same asset.
 */
package uicomponents.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * The key pairs assetId with sectionKey, so one id stored under two sections gives two rows.
 */
@Entity(tableName = "asset", primaryKeys = ["assetId", "sectionKey"])
data class Asset(
        @SerializedName("id")
        @ColumnInfo(name = "assetId")
        var id: String,
        @SerializedName("assetType")
        val assetType: String,
        @SerializedName("category")
        @Embedded(prefix = "category_")
        val category: Category?,
        @SerializedName("dates")
        @Embedded
        val dates: ArticleDates?,
        @SerializedName("asset")
        @Embedded
        val asset: AssetSummary,
        @SerializedName("tags")
        @Embedded
        val tags: Tags?,
        @SerializedName("featuredImages")
        @Embedded
        val featuredImages: FeaturedImages?,
        @SerializedName("label")
        val label: String?,
        @SerializedName("sponsor")
        @Embedded
        val sponsor: Sponsor?,
        @SerializedName("urls")
        @Embedded
        val urls: Urls?,
        @SerializedName("participants")
        @Embedded
        val participants: Participants?,
        var sectionKey: String,
        @SerializedName("about")
        val sectionAbout: String? = null,
        @SerializedName("subType")
        val subType: String? = null,
        @SerializedName("extensions")
        @Embedded
        val extensions: AssetExtensions? = null
) {

    // Equality only looks at the id, headline and dates
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Asset
        // sectionKey is not compared, so copies of one asset from different sections are equal.
        if (id != other.id) return false
        if (asset.headline != other.asset.headline) return false
        if (dates != other.dates) return false

        return true
    }

    override fun hashCode(): Int {
        // Headline is left out here, which still agrees with equals because equal assets already
        // share id and dates.
        var result = id.hashCode()
        result = 31 * result + (dates?.hashCode() ?: 0)
        return result
    }
}
