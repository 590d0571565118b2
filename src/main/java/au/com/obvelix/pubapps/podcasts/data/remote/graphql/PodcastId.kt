/*
 * Gson model holding one id under the JSON key externalPodcastId.
 */
package au.com.obvelix.pubapps.podcasts.data.remote.graphql

import com.google.gson.annotations.SerializedName

data class PodcastId(@SerializedName("externalPodcastId") val id: String)
