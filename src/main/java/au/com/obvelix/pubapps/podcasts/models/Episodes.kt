/*
 * One page of episode edges along with its paging info.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

class Episodes(
    @SerializedName("edges")
    internal val edges: List<EpisodeNode>,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo?
) {
    /**
     * Edges whose episode is null are dropped.
     */
    val entities: List<Episode>
        get() = edges.mapNotNull { it.episode }
}
