/*
 * Groups podcast and playlist Program lists with optional per-row and page-size episode limits,
 * each null when absent from the JSON.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class Programs(
    @SerializedName("maxEpisodesPerRow")
    internal val maxRowLimit: Int? = null,
    @SerializedName("episodesPageSize")
    internal val paginationLimit: Int? = null,
    @SerializedName("podcasts")
    val podcasts: List<Program>? = null,
    @SerializedName("playlists")
    val playlists: List<Program>? = null
)
