/*
 * Gson model of a whole article payload, whose details getter flattens the nested asset, tags,
 * URLs, images, participants and resources into one Story2; missing optional parts become empty
 * strings or lists, while dates, path and images stay null.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName
import unnamed.Story2
import unnamed.toKicker

public data class ArticlePayload(

    @SerializedName("id")
    val id: String,

    @SerializedName("assetType")
    val assetType: String,

    @SerializedName("asset")
    val asset: ArticleAsset,

    @SerializedName("categories")
    val categories: List<String>? = null,

    @SerializedName("dates")
    val dates: Dates? = null,

    @SerializedName("label")
    val label: String?,

    @SerializedName("sponsor")
    val sponsor: Sponsor?,

    @SerializedName("tags")
    val tags: ArticleTags?,

    @SerializedName("featuredImages")
    val imageAssets: ImageAssets?,

    @SerializedName("urls")
    var urls: ArticleUrls?,

    @SerializedName("resources")
    val resources: List<Placeholder>? = null,

    @SerializedName("participants")
    val participants: Participants? = null,

    @SerializedName("sources")
    val sources: List<Sources> = emptyList(),

    @SerializedName("subType")
    val subType: String? = null,
) {

    /**
     * Rebuilt on every read with nothing cached, so a later change to the mutable urls shows up in
     * the next result.
     */
    val details: Story2
        get() {
            val dates = dates?.localDates
            val headline = asset.headlines?.headline.orEmpty()
            val body = asset.body.orEmpty()
            val kicker = toKicker()
            val tags = tags?.combination.orEmpty()
            // A blank external URL falls back to the canonical path.
            val shortUrl = urls?.external?.takeUnless { it.isBlank() } ?: urls?.canonical?.path
            // Unlike shortUrl, path has no fallback and is null when urls or its canonical part is
            // absent.
            val path = urls?.canonical?.path
            val images = imageAssets?.images
            val authors = participants?.authors.orEmpty()
            // Takes each resource's element in order, and an absent resources list gives an empty
            // list.
            val videos = resources?.map { it.element }.orEmpty()
            // The sources argument is filled from categories, not from the sources property.
            val sources = categories.orEmpty()
            return Story2(
                id, assetType, subType, dates, headline, body, kicker, tags,
                shortUrl, path, images, authors, videos, sources,
            )
        }
}
