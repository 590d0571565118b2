package au.com.obvelix.pubapps.podcasts

import android.content.Context
import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import au.com.obvelix.pubapps.core.utils.data.Repository
import au.com.obvelix.pubapps.podcasts.data.PodcastsSource
import au.com.obvelix.pubapps.podcasts.data.ProgramsSource
import au.com.obvelix.pubapps.podcasts.data.local.LocalPodcastsSource
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.PodcastsConfig
import au.com.obvelix.pubapps.podcasts.models.Program
import kotlinx.coroutines.flow.Flow
import unnamed.PodcastsRepositoryImpl

/**
 * Repository used to get podcast data (episodes and programs) from multiple sources.
 */
interface PodcastsRepository : Repository {

  /**
   * preferLocal defaults to true, so a caller must pass false to skip the local preference.
   */
  suspend fun getEpisode(query: String, preferLocal: Boolean = true): Episode?

  suspend fun addPlayItem(episodeId: String, playlistId: String, durationMs: Long? = null): Boolean

  suspend fun createPlaylist(name: String, userId: String): Boolean

  suspend fun getPlaylist(playlistId: String, limit: Int): Program?

  suspend fun getProgram(
    query: String,
    lastId: String? = null,
    pageSize: Int = 10,
    preferLocal: Boolean = true,
  ): Program?

  suspend fun getPodcastEpisodes(
    id: String,
    lastId: String?,
    pageSize: Int,
    preferLocal: Boolean,
  ): Program?

  suspend fun getPodcast(id: String): Program?

  suspend fun syncPlayback(episodeId: String, positionMs: Long, durationMs: Long? = null): Boolean

  /**
   * localOnly has no default, so every caller must decide whether the refresh stays local.
   */
  suspend fun refresh(localOnly: Boolean): List<Program>

  suspend fun removePlaylistItem(episodeId: String, playlistId: String): Boolean

  suspend fun sync(): List<Program>

  fun observeChanges(): Flow<Any?>

  /**
   * Exposed on the repository itself, so callers need no separate source for the config.
   */
  val config: PodcastsConfig

  /**
   * Factory to create a specific implementation of an [PodcastsRepository].
   */
  companion object {

    @Suppress("FunctionName")
    fun create(
      context: Context,
      localSource: LocalPodcastsSource?,
      remote: PodcastsSource,
      programsSource: ProgramsSource?,
      preferences: Preferences,
    ): PodcastsRepository {
      // A null programsSource is replaced by the default one built from context, so the
      // implementation always gets one. A null localSource is passed through unchanged.
      return PodcastsRepositoryImpl(
        localSource,
        remote,
        programsSource ?: ProgramsSource.create(context),
        preferences,
      )
    }
  }
}
