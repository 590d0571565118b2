/*
 * Maps a JSON object's playlistID and name fields into id and name.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class Playlist(
    @SerializedName("playlistID")
    val id: String,
    @SerializedName("name")
    val name: String
)
