/*
 * Starts a local BackendServer on port 8080 and sets the Brightcove playback endpoint system
 * property to its playback/v1 path, so the player's catalog lookup is answered by that server. The
 * test then opens a home article, finds the video view of the pager's current fragment and waits
 * until the video's title is visible. It checks that the Brightcove player holds video v-3001,
 * clicks the play layout, and checks the ExoPlayer's media item and play flag. The property is
 * cleared and the server stopped in finally, even when an assertion fails.
 */
package com.calbevel.ink.metro

import android.view.View
import androidx.viewpager.widget.ViewPager
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView
import backend.BackendServer
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.calbevel.ink.metro.module.article.ui.ArticlePagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.R

/**
 * A story's video: the article shows its video element, which the app's video client looks up in the video
 * catalog (the stand-in's Playback API); a tap on play hands the video's media to the player and starts it.
 */
@RunWith(ProvidersFirstTestRunner::class)
class VideoAppTest {

    @Test
    fun aStoryVideoLoadsFromTheCatalogAndPlaysOnTap() {
        val server = BackendServer.start(8080)
        System.setProperty("brightcove.playback.endpoint", server.baseUrl() + "playback/v1")
        try {
            val main = AppRun.startMain()
            val article = AppRun.openHomeArticle(main, "Shares edge higher as rate pause expected")
            val pager = article.findViewById<ViewPager>(R.id.articlePager)
            // A lambda rather than a value, so each call looks up the current page again; it
            // yields null while the adapter is not an ArticlePagerAdapter or the fragment or its
            // view does not exist yet.
            val video = { (pager.adapter as? ArticlePagerAdapter)?.getFragment(pager.currentItem)?.view?.findViewById<VideoView>(R.id.videoView) }
            val name = "Watch: the market at the open"
            assertTrue(
                "the video shows ${video()?.let { AppRun.visibleTexts(it) }}",
                AppRun.idleUntil { video()?.let { name in AppRun.visibleTexts(it) } == true }
            )
            // The player is taken as the first child of brightCoveLayout; any other view there
            // makes the cast throw ClassCastException.
            val player = video()!!.findViewById<android.view.ViewGroup>(R.id.brightCoveLayout).getChildAt(0) as BrightcoveExoPlayerVideoView
            assertEquals("v-3001", player.currentVideo?.id)

            video()!!.findViewById<View>(R.id.videoPlayLayout).performClick()
            val exo = player.playback.player
            assertEquals(server.baseUrl() + "videos/v-3001.wav", exo.currentMediaItem?.localConfiguration?.uri.toString())
            assertTrue("the player is told to play", exo.playWhenReady)
        } finally {
            System.clearProperty("brightcove.playback.endpoint")
            server.stop()
        }
    }
}
