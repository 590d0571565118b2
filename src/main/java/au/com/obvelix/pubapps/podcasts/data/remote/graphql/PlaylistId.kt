/*
 * Gson model holding one id under the JSON key externalPlaylistId.
 */
package au.com.obvelix.pubapps.podcasts.data.remote.graphql

import com.google.gson.annotations.SerializedName

data class PlaylistId(@SerializedName("externalPlaylistId") val id: String)
