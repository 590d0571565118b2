/*
 * Outer podcast reply, whose nullable podcast key holds a PodcastWrapper.
 */
package au.com.obvelix.pubapps.podcasts.data.remote.graphql

import com.google.gson.annotations.SerializedName

data class PodcastResponse(@SerializedName("podcast") val wrapper: PodcastWrapper?)
