/*
 * Models a podcast or playlist decoded by Gson: the raw mapped fields stay internal and are read
 * through derived getters such as id, episodes and imageUrl. applyOptions filters and trims the
 * episode list using the program's own options. It writes the result back into nodes, so later
 * reads of episodes and pageInfo see the trimmed list. curated and userId can only be set from
 * within the module.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class Program(
    @SerializedName(value = "externalId", alternate = ["podcastID"])
    internal var podcastId: String? = null,
    @SerializedName("playlistID")
    internal var playlistId: String? = null,
    @SerializedName("name")
    internal var named: String = "",
    @SerializedName("itemOrder")
    internal var _order: Int = 0,
    @SerializedName("archive")
    val archive: Boolean = false,
    @SerializedName("author")
    val author: String? = null,
    @SerializedName("descriptionHtml")
    val descriptionHtml: String? = null,
    @SerializedName("dates")
    val dates: Dates? = null,
    @SerializedName("sponsor")
    val sponsor: Sponsor? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("episodesConnection")
    internal var nodes: Episodes? = null,
    @SerializedName("image")
    internal val imageUrls: Urls? = null,
    @SerializedName("category")
    internal var _category: String? = null,
    @SerializedName("position")
    internal var _position: Int? = null,
    @SerializedName("options")
    internal var _options: Options? = null,
) {
    var curated = false
        internal set
    var userId: String? = null
        internal set
    val name: String get() = named
    val order: Int get() = _order
    val category: String? get() = _category
    val position: Int? get() = _position
    val options: Options? get() = _options
    /**
     * Prefers the podcast id, then the playlist id, and falls back to an empty string when both
     * are null.
     */
    val id: String get() = podcastId ?: playlistId ?: ""
    val episodes: List<Episode> get() = nodes?.entities ?: emptyList()
    val imageUrl: String? get() = imageUrls?.image
    val pageInfo: PageInfo? get() = nodes?.pageInfo
    /**
     * This is true whenever playlistId is null or empty, even if podcastId is also missing.
     */
    val isPodcast get() = playlistId.isNullOrEmpty()

    /**
     * Drops expired episodes, keeps the newest [Options.limit] episodes per podcast and,
     * when [limit] is positive, caps the total number of episodes.
     */
    fun applyOptions(limit: Int? = null): Program {
        // Without options nothing changes and the same instance is returned.
        options?.let { options ->
            val now = System.currentTimeMillis()
            // A null or non-positive expiry turns the age filter off.
            val expiryMs = options.getExpiryMs() ?: 0L
            val newEpisodes = episodes.let { episodes ->
                if (expiryMs > 0L)
                    // An episode with no lastPublished date counts as time 0, so it is dropped
                    // unless expiryMs reaches back to the epoch.
                    episodes.filter { now - (it.dates?.lastPublished?.time ?: 0L) <= expiryMs }
                else episodes
            }
            val result = mutableListOf<Episode>()
            // groupBy keeps groups in order of first appearance, so the result lists podcasts in
            // their original order.
            newEpisodes.groupBy { it.podcastId }.values.forEach { latest ->
                val sorted = latest.sortedByDescending { it.dates?.lastModified?.time ?: 0L }
                val count = options.limit
                // take needs a non-negative count and keeps the whole group when count exceeds its
                // size.
                result.addAll(sorted.take(count))
            }
            // For example, limit 5 over 12 results keeps the first 5, while a null or non-positive
            // limit keeps all of them.
            val newNodes = (limit?.takeIf { it > 0 }?.let { max ->
                result.take(max)
            } ?: result).map { EpisodeNode(it) }
            val newPageInfo = nodes?.pageInfo
            // This mutates this instance, so a second call works on the already trimmed list.
            nodes = Episodes(newNodes, newPageInfo)
        }
        return this
    }
}
