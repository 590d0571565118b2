/*
 * Exercises LocalPodcastsSource against a real Room database on the Robolectric application. Each
 * test stores the same two-episode podcast, then checks what reading, playlist and playback calls
 * return. The episodes differ only in their dates, which fixes their expected order. The playlist
 * tests rely on calls running in sequence inside runBlocking, because each assertion depends on
 * the writes before it.
 */
package au.com.obvelix.pubapps.podcasts.data.local

import android.app.Application
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.EpisodeNode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.Program
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The podcasts' local store: a podcast with its episodes, a playlist with a played episode and
 * its saved position, written and read back through the Room database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomPodcastsSourceTest {

    /**
     * JUnit creates a new test instance for each test, so each test builds its own source on that
     * test's application.
     */
    private val source: LocalPodcastsSource = LocalPodcastsSource.create(RuntimeEnvironment.getApplication())

    /**
     * Only the id and the date vary: 1,000,000 ms for e1 and 2,000,000 ms for e2, so e2 is the
     * newer episode.
     */
    private fun episode(id: String, modifiedMs: Long) =
        Episode.mock(id = id, title = "Episode $id", date = Date(modifiedMs), imageUrl = "img-$id", duration = 60)

    private val first = episode("e1", 1_000_000L)
    private val second = episode("e2", 2_000_000L)

    private val podcast = Program(
        podcastId = "p1",
        named = "The Podcast",
        nodes = Episodes(listOf(EpisodeNode(first), EpisodeNode(second)), null),
    )

    @Test
    fun aPodcastIsReadBackWithItsEpisodesNewestFirst() = runBlocking {
        source.updatePodcast(podcast, true)

        assertEquals(listOf("p1"), source.getPrograms()?.podcasts?.map { it.id })
        val page = source.getEpisodes("p1", null, 10)
        // e2 comes first because its date is later, even though it is the second node in the
        // podcast.
        assertEquals(listOf("e2", "e1"), page?.entities?.map { it.id })
        assertEquals("The Podcast", page?.entities?.first()?.podcastName)

        source.deletePodcast(podcast)
        // Once the podcast is deleted, the episodes page is expected to be null, not an empty
        // page.
        assertNull(source.getEpisodes("p1", null, 10))
    }

    @Test
    fun aPlayedEpisodeStandsInItsPlaylistWithItsPosition() = runBlocking {
        source.updatePodcast(podcast, true)
        source.addPlaylist(Program(playlistId = "pl1", named = "Continue listening"), "user-1")
        // clear() is expected to return the stored playlist with its user id, and pl1 stays usable
        // afterwards, since the items added next are read back from it.
        assertEquals(listOf("user-1"), source.clear().map { it.userId })

        // The play item gets a duration of 90,000 ms, which the playlist episode later reports as
        // durationMs, while savePlayback stores the position of 1,234 ms separately.
        source.updatePlayItem(first, "pl1", 90_000L)
        source.savePlayback("e1", 1_234L, null)
        val playlist = source.getEpisodesSorted("pl1", null, 10, true)
        assertEquals(listOf("e1"), playlist?.episodes?.map { it.id })
        assertEquals(1_234L, playlist?.episodes?.first()?.lastPosition)
        assertEquals(90_000L, playlist?.episodes?.first()?.durationMs)

        source.removePlaylistItem("e1", "pl1")
        assertEquals(emptyList<String>(), source.getEpisodesSorted("pl1", null, 10, true)?.episodes?.map { it.id })
        // Removing e1 from the playlist is expected to empty the playlist and to drop e1's saved
        // playback as well.
        assertNull(source.getPlayback("e1"))

        source.getPodcast("pl1")
        // After getPodcast("pl1"), clear() is expected to return no playlists.
        assertEquals(emptyList<Program>(), source.clear())
    }

    @Test
    fun anEpisodeInTwoPlaylistsStaysInTheOtherWhenOneGoesWithItsPodcast() = runBlocking {
        source.updatePodcast(podcast, true)
        source.addPlaylist(Program(playlistId = "pl1", named = "Continue listening"), "user-1")
        source.addPlaylist(Program(playlistId = "pl2", named = "Saved"), "user-1")
        source.updatePlayItem(first, "pl1", null)
        source.updatePlayItem(first, "pl2", null)

        source.getPodcast("pl2")
        // e1 belongs to pl1 and pl2, and deleting its podcast must still leave it listed in pl1.
        source.deletePodcast(podcast)
        val kept = source.getEpisodesSorted("pl1", null, 10, true)?.episodes?.map { it.id }
        source.getPodcast("pl1")
        assertEquals("the episode stays in the other playlist", listOf("e1"), kept)
    }
}
