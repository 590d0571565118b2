/*
 * Wraps one Program found under any of three JSON keys, so differently shaped responses decode
 * alike.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class ProgramData(
    @SerializedName(value = "podcast", alternate = ["podcastEpisodes", "podcastPlaylistEpisodes"])
    val program: Program
)
