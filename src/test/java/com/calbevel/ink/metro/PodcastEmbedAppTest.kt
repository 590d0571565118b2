package com.calbevel.ink.metro

import androidx.recyclerview.widget.RecyclerView
import au.com.obvelix.pubapps.audio.AudioActivity
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.R

/**
 * A podcast episode embedded in a story (the stand-in's Omny link), shown by the app's own player
 * when Remote Config turns podcasts and the native Omny player on: it names the episode, and
 * tapping it opens the episode's page.
 */
@RunWith(ProvidersFirstTestRunner::class)
class PodcastEmbedAppTest {

    @Test
    fun aStorysPodcastEmbedOpensTheEpisode() {
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("perm_is_podcasts_enabled" to true, "perm_native_podcast_omny_player" to true)
            val main = AppRun.startMain()
            val article = AppRun.openHomeArticle(main, "Night buses return to six suburban routes")
            // The embed closes the story: the reader scrolls down to it.
            AppRun.idleUntil { article.findViewById<RecyclerView>(R.id.articleRecyclerView)?.adapter?.itemCount ?: 0 > 8 }
            article.findViewById<RecyclerView>(R.id.articleRecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            val episode = "Why the night buses stopped, and why they are back"
            assertTrue("the story shows ${ComposeRun.texts(article)}", ComposeRun.framesUntil { episode in ComposeRun.texts(article) })

            ComposeRun.click(article, episode)
            val next = AppRun.nextStarted()
            assertEquals(AudioActivity::class.java.name, next?.component?.className)
            val audio = AppRun.open<AudioActivity>(next!!)
            assertTrue("the episode shows ${ComposeRun.texts(audio)}",
                ComposeRun.framesUntil { ComposeRun.texts(audio).any { it.startsWith("Ada talks to drivers") } })
        } finally {
            server.stop()
        }
    }
}
