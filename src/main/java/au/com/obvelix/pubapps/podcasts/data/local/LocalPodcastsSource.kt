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

  suspend fun updatePodcast(podcast: Program, applyOrder: Boolean): Boolean

  suspend fun updateEpisodes(episodes: List<Episode>): Boolean

  suspend fun deletePodcast(podcastId: String, keepOrphans: Boolean): Boolean

  suspend fun savePlayback(
    episodeId: String,
    positionMs: Long,
    durationMs: Long?,
  ): Boolean

  suspend fun getPlayback(episodeId: String): Long

  suspend fun updatePlayItem(
    episode: Episode,
    playlistId: String,
    durationMs: Long?,
  ): Boolean

  suspend fun addPodcast(podcast: Program): Boolean

  suspend fun getPodcast(id: String): Program?

  suspend fun addPodcastEpisodes(episodes: List<Episode>): Boolean

  /**
   * userId defaults to null, so a playlist can be stored without an owner.
   */
  suspend fun addPlaylist(playlist: Program, userId: String? = null): Boolean

  suspend fun addPlaylistEntries(episodeIds: List<String>, playlistId: String): Boolean

  suspend fun removePlaylistItem(episodeId: String, playlistId: String): Boolean

  suspend fun clear(): Boolean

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
