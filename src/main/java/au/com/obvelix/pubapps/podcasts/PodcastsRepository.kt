package au.com.obvelix.pubapps.podcasts

import android.content.Context
import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import au.com.obvelix.pubapps.core.utils.data.Repository
import au.com.obvelix.pubapps.podcasts.data.PodcastsSource
import au.com.obvelix.pubapps.podcasts.data.ProgramsSource
import au.com.obvelix.pubapps.podcasts.data.local.LocalPodcastsSource
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.PodcastsConfig
import au.com.obvelix.pubapps.podcasts.models.Program
import kotlinx.coroutines.flow.Flow
import unnamed.AuthResult
import unnamed.PodcastsRepositoryImpl

/**
 * Repository used to get podcast data (episodes and programs) from multiple sources.
 */
interface PodcastsRepository : Repository {

  /**
   * Exposed on the repository itself, so callers need no separate source for the config.
   */
  val config: PodcastsConfig

  /** Ids of the playlists whose items changed. */
  fun observeChanges(): Flow<String>

  /**
   * The fetch calls emit the stored copy first (isLocal), then the remote one. With direct the
   * remote copy is fetched even when a stored one exists; it defaults to true.
   */
  suspend fun getEpisode(query: String, direct: Boolean = true): Flow<AuthResult<Episode?>>

  suspend fun getProgram(
    query: String,
    lastId: String? = null,
    pageSize: Int = 10,
    direct: Boolean = true,
  ): Flow<AuthResult<Program?>>

  suspend fun getEpisodes(
    id: String,
    lastId: String?,
    pageSize: Int,
    direct: Boolean,
  ): Flow<AuthResult<Episodes?>>

  suspend fun getPlaylist(playlistId: String, limit: Int): Flow<AuthResult<Program?>>

  suspend fun loadEpisodeIds(programId: String, limit: Int): List<String>?

  suspend fun addPlayItem(episodeId: String, playlistId: String, durationMs: Long? = null)

  suspend fun createPlaylist(name: String, userId: String): Flow<Program?>

  /** Deletes the stored playlist [id] unless it is one of the listed programs. */
  suspend fun deleteProgram(id: String)

  suspend fun syncPlayback(episodeId: String, positionMs: Long, durationMs: Long? = null)

  /**
   * localOnly has no default, so every caller must decide whether only the curated (local)
   * playlists are listed.
   */
  suspend fun refresh(localOnly: Boolean): Flow<List<Program>>

  suspend fun removePlaylistItem(episodeId: String, playlistId: String)

  /** The listed programs: playlists first, then podcasts. */
  suspend fun sync(): Flow<List<Program>?>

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
