/*
 * Gson model pairing a podcast slug and episode slug, under the keys podcast and episode.
 */
package au.com.obvelix.pubapps.podcasts.data.remote.graphql

import com.google.gson.annotations.SerializedName

data class EpisodeSlug(@SerializedName("podcast") val podcastSlug: String, @SerializedName("episode") val episodeSlug: String)
