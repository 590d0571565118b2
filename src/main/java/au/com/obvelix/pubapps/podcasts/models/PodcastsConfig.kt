/*
 * Groups row, pagination and recently-played limits; recentlyPlayedLimit defaults to 20 when not
 * passed.
 */
package au.com.obvelix.pubapps.podcasts.models

data class PodcastsConfig(
    val maxRowLimit: Int,
    val paginationLimit: Int,
    val recentlyPlayedLimit: Int = 20
)
