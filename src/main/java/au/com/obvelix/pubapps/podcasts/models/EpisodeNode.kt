package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

/**
 * One edge of a GraphQL episodes connection; the episode is its node.
 */
data class EpisodeNode(
    @SerializedName("node")
    val episode: Episode?
)
