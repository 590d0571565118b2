/*
 * Holder for an "episodes" list, which may be null.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class EpisodesWrapper(
    @SerializedName("episodes")
    val episodes: List<Episode>?
)
