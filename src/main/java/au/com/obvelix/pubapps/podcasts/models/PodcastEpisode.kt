/*
 * Reads the podcastEpisode JSON key into an EpisodeWrapper, which is nullable so an absent episode
 * can be represented.
 */
package au.com.obvelix.pubapps.podcasts.models

import au.com.obvelix.pubapps.podcasts.data.remote.graphql.EpisodeWrapper
import com.google.gson.annotations.SerializedName

data class PodcastEpisode(
    @SerializedName("podcastEpisode")
    val wrapper: EpisodeWrapper?
)
