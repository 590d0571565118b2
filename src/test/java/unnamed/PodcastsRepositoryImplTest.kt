/*
 * Wires the podcasts repository to a local store created in the test application, a remote that
 * answers from memory, and a programs source that lists one podcast with no episodes. The remote
 * answers only getEpisodesBySlug, only for this podcast's id, and counts each answer. The test
 * syncs the listing, loads the podcast's page twice, and checks that the first load came from the
 * remote and the second from the store, with a single remote call.
 */
package unnamed

import android.app.Application
import au.com.obvelix.pubapps.podcasts.data.PodcastsSource
import au.com.obvelix.pubapps.podcasts.data.ProgramsSource
import au.com.obvelix.pubapps.podcasts.data.local.LocalPodcastsSource
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.EpisodeNode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.Program
import au.com.obvelix.pubapps.podcasts.models.Programs
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The podcasts repository over the Room store and a remote that answers from memory: the listed
 * podcast is stored, and its page comes from the remote first, then from the store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PodcastsRepositoryImplTest {

    private val podcastId = "6f1d2b9e-0c4a-4f57-9a51-2f0e7d3c8b14"

    /**
     * With no episodes given, this builds the bare listing that the programs source returns.
     */
    private fun podcast(vararg episodes: Episode) = Program(
        podcastId = podcastId,
        named = "The Podcast",
        nodes = Episodes(episodes.map { EpisodeNode(it) }, null),
    )

    private val episode = Episode.mock(id = "e1", title = "One", date = Date(1_000_000L), imageUrl = "img", duration = 60)

    /**
     * This counts only the getEpisodesBySlug calls that returned a podcast; it is the last check's
     * measure of how often the remote was used.
     */
    private var remoteCalls = 0

    private val remote = object : PodcastsSource {
        override suspend fun getEpisodes(id: String, lastId: String?, pageSize: Int): Episodes? = null
        // Any other id gets null and is not counted.
        override suspend fun getEpisodesBySlug(id: String?, lastId: String?, pageSize: Int, slug: String): Program? =
            podcast(episode).takeIf { id == podcastId }?.also { remoteCalls++ }
        override suspend fun getEpisodesSorted(id: String, lastId: String?, pageSize: Int, sortByModified: Boolean): Program? = null
        override suspend fun getEpisodesBySlugs(id: String?, slug: Array<String>): Episode? = null
    }

    private val programs = object : ProgramsSource {
        override suspend fun getPrograms(): Programs = Programs(podcasts = listOf(podcast()))
    }

    private val repository = PodcastsRepositoryImpl(
        LocalPodcastsSource.create(RuntimeEnvironment.getApplication()), remote, programs, null)

    @Test
    fun aListedPodcastLoadsFromTheRemoteThenFromTheStore() = runBlocking {
        // The first emission of sync must list exactly this podcast's id.
        assertEquals(listOf(podcastId), repository.sync().first()?.map { it.id })

        val fetched = repository.getProgram(podcastId, null, 10, false).toList()
        // Nothing stored yet beyond the listing: one answer, from the remote.
        assertEquals(listOf(false), fetched.map { (it as AuthResult.Success).isLocal })
        // The last result carries the remote's single episode, e1.
        assertEquals(listOf("e1"), fetched.last().getOrNull()?.episodes?.map { it.id })

        // The second load must come only from the store, with the same episode, and must not raise
        // remoteCalls above 1.
        val again = repository.getProgram(podcastId, null, 10, false).toList()
        assertEquals(listOf(true), again.map { (it as AuthResult.Success).isLocal })
        assertEquals(listOf("e1"), again.last().getOrNull()?.episodes?.map { it.id })
        assertEquals(1, remoteCalls)
    }
}
