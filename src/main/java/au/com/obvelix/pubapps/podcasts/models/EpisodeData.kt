/*
 * Wraps the "data" field, which holds one PodcastEpisode or null.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class EpisodeData(
    @SerializedName("data")
    val date: PodcastEpisode?
)
