/*
 * Declares how programs and episodes are loaded, paged by a last id and a page size, with a
 * companion factory that builds the remote implementation from a context and base URL. fetchByIds
 * has a default body that returns null, so implementers need not override it.
 */
package au.com.obvelix.pubapps.podcasts.data

import android.content.Context
import au.com.obvelix.pubapps.core.utils.data.DataSource
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.Program
import unnamed.RemotePodcastsSource

/**
 * Data source to load podcasts (programs and episodes).
 */
interface PodcastsSource : DataSource {

  suspend fun getEpisodes(id: String, lastId: String?, pageSize: Int): Episodes?

  suspend fun getEpisodesBySlug(id: String?, lastId: String?, pageSize: Int, slug: String): Program?
  suspend fun getEpisodesSorted(
    id: String,
    lastId: String?,
    pageSize: Int,
    sortByModified: Boolean,
  ): Program?

  suspend fun getEpisodesBySlugs(id: String?, slug: Array<String>): Episode?

  suspend fun fetchByIds(ids: List<String>): List<Episode>? = null

  /**
   * Factory to create a specific implementation of an [PodcastsSource].
   */
  companion object {

    @Suppress("FunctionName")
    fun create(context: Context, baseUrl: String): PodcastsSource {
      // Each call builds a new RemotePodcastsSource; no instance is cached or shared.
      return RemotePodcastsSource(context, baseUrl)
    }
  }
}
