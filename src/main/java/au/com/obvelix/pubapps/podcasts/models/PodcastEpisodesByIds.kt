/*
 * Reads the podcastEpisodesByExternalIds JSON key into a nullable EpisodesWrapper.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class PodcastEpisodesByIds(
    @SerializedName("podcastEpisodesByExternalIds")
    val wrapper: EpisodesWrapper?
)
