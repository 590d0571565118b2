package au.com.obvelix.pubapps.podcasts.data.local

import android.content.Context
import au.com.obvelix.pubapps.podcasts.data.PodcastsSource
import au.com.obvelix.pubapps.podcasts.data.ProgramsSource
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program

/**
 * This extends both source interfaces, so one local implementation answers episode, podcast and
 * program queries.
 */
interface LocalPodcastsSource : PodcastsSource, ProgramsSource {

  suspend fun updatePodcast(podcast: Program, applyOrder: Boolean)

  suspend fun updateEpisodes(episodes: List<Episode>)

  /** Updates the stored copies of [episodes], keeping their references and media duration. */
  suspend fun addEpisodes(episodes: List<Episode>)

  /** Deletes the podcast and its episodes that no playlist refers to. */
  suspend fun deletePodcast(podcast: Program)

  suspend fun deletePodcast(podcastId: String, keepOrphans: Boolean)

  suspend fun deleteEpisodes(episodeIds: List<String>, programId: String?)

  suspend fun savePlayback(
    episodeId: String,
    positionMs: Long,
    durationMs: Long?,
  ): Unit?

  suspend fun getPlayback(episodeId: String): Long?

  suspend fun updatePlayItem(
    episode: Episode,
    playlistId: String,
    durationMs: Long?,
  )

  /**
   * userId defaults to null, so a playlist can be stored without an owner. Podcasts are not
   * stored here and give null.
   */
  suspend fun addPlaylist(playlist: Program, userId: String? = null): Program?

  suspend fun removePlaylistItem(episodeId: String, playlistId: String)

  /** Deletes the playlist [id] and its items. */
  suspend fun getPodcast(id: String)

  /** The stored playlists. */
  suspend fun clear(): List<Program>

  /**
   * Factory to create a specific implementation of an [LocalPodcastsSource].
   */
  companion object {

    fun create(context: Context): LocalPodcastsSource {
      // Each call builds a new RoomPodcastsSource from the given context.
      return RoomPodcastsSource(context)
    }
  }
}
