/*
 * Nests an EpisodeSlug under the JSON key slugs, and create builds one from two plain strings.
 */
package au.com.obvelix.pubapps.podcasts.data.remote.graphql

import com.google.gson.annotations.SerializedName

data class Slugs(@SerializedName("slugs") val slug: EpisodeSlug) {

    companion object {
        fun create(podcast: String, episode: String) = Slugs(
            EpisodeSlug(podcast, episode)
        )
    }
}
