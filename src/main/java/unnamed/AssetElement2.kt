/*
 * Holds one asset record as Gson maps it from JSON, with each field bound to the key named in its
 * @SerializedName annotation. Equality, hashing and the string form are written by hand over all
 * fifteen fields, in the same order in each.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class AssetElement2 {
    @SerializedName("ads")
    var ads: Ads2? = null

    @SerializedName("byline")
    var byline: List<Any?>? = null

    /**
     * Required fields are lateinit and nothing in this class sets them, so deserialization or a
     * caller must fill them; reading one before that throws UninitializedPropertyAccessException.
     */
    @SerializedName("category")
    lateinit var category: AssetCategory

    @SerializedName("dates")
    lateinit var dates: AssetDates

    @SerializedName("headlines")
    lateinit var headlines: AssetHeadlines

    /**
     * Read from and written to the "id" key, though the property is named assetId.
     */
    @SerializedName("id")
    lateinit var assetId: String

    @SerializedName("images")
    var images: AssetImages? = null

    @SerializedName("overview")
    var overview: AssetOverview? = null

    @SerializedName("state")
    lateinit var state: AssetState

    @SerializedName("publicId")
    lateinit var publicId: String

    @SerializedName("subType")
    var subType: String? = null

    @SerializedName("tags")
    var tags: AssetTags? = null

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("urls")
    lateinit var urls: Urls2

    @SerializedName("extensions")
    var extensions: AssetExtensions? = null

    /**
     * Compares field by field in declaration order and returns false at the first difference;
     * because it reads the lateinit fields, both objects need those fields set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetElement2) return false
        if (ads != other.ads) return false
        if (byline != other.byline) return false
        if (category != other.category) return false
        if (dates != other.dates) return false
        if (headlines != other.headlines) return false
        if (assetId != other.assetId) return false
        if (images != other.images) return false
        if (overview != other.overview) return false
        if (state != other.state) return false
        if (publicId != other.publicId) return false
        if (subType != other.subType) return false
        if (tags != other.tags) return false
        if (type != other.type) return false
        if (urls != other.urls) return false
        if (extensions != other.extensions) return false
        return true
    }

    /**
     * Folds each field's hash as result = 31 * result + h, starting from 0, with a null nullable
     * field counting as 0; it covers exactly the fields equals compares, so equal objects hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (ads?.hashCode() ?: 0)
        result = 31 * result + (byline?.hashCode() ?: 0)
        result = 31 * result + category.hashCode()
        result = 31 * result + dates.hashCode()
        result = 31 * result + headlines.hashCode()
        result = 31 * result + assetId.hashCode()
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (overview?.hashCode() ?: 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + publicId.hashCode()
        result = 31 * result + (subType?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + urls.hashCode()
        result = 31 * result + (extensions?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the class as AssetElement and assetId under its JSON key, id.
     */
    override fun toString(): String {
        return "AssetElement(ads=$ads, byline=$byline, category=$category, dates=$dates, headlines=$headlines, id=$assetId, images=$images, overview=$overview, state=$state, publicId=$publicId, subType=$subType, tags=$tags, type=$type, urls=$urls, extensions=$extensions)"
    }
}
