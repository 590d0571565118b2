package com.calbevel.ink.metro

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.R
import unnamed.WebViewViewHolder

/**
 * A story's elements as a reader meets them: its embeds in web views (the interactive iframe loading
 * its page), its related stories from the recommendations service under the body, and its text at the
 * size the reader then picks in the settings.
 */
@RunWith(ProvidersFirstTestRunner::class)
class ArticleElementsAppTest {

    @Test
    fun aStoryShowsItsEmbedsItsRelatedStoriesAndTheChosenTextSize() {
        val server = BackendServer.start(8080)
        System.setProperty("recommendations.endpoint", server.baseUrl() + "recommendations")
        try {
            // The main screen comes first: the launcher path puts the device online, and the same
            // main screen later opens the settings.
            val main = AppRun.startMain()
            val intent = StandardArticleActivity.createIntent(RuntimeEnvironment.getApplication(), "pa1002", null, null, null, null)
            val paragraph = "The city council has dropped a plan to shorten opening hours at its eleven branch libraries."
            // Both openings are measured through this one lambda. It waits for the paragraph, then
            // reads its size in pixels.
            val textSize = { story: Activity ->
                assertTrue("the story shows ${AppRun.visibleTexts(story.window.decorView)}", AppRun.waitForText(story, paragraph))
                (AppRun.viewWithText(story, paragraph) as TextView).textSize
            }
            val article = AppRun.open<Activity>(intent)
            val before = textSize(article)

            // The reader scrolls down the story: the iframe embed's web view loads the interactive's page,
            // and under the body come the related stories, the section's other stories.
            val list = article.findViewById<RecyclerView>(R.id.articleRecyclerView)
            val related = listOf("Night buses return to six suburban routes", "Inside the plan to turn the old rail yards into 3,000 homes")
            val loaded = mutableSetOf<String>()
            // `idleUntil` asks the condition once a round, so each round collects, scrolls 100 px
            // and then checks. Holders of the rows attached at that moment add their last loaded
            // address to the set. Nulls are skipped and repeats collapse. The loop ends when both
            // related headlines are visible, or fails after 20 s.
            val end = AppRun.idleUntil {
                (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<WebViewViewHolder>()
                    .mapNotNullTo(loaded) { shadowOf(it.webView).lastLoadedUrl }
                list.scrollBy(0, 100)
                AppRun.visibleTexts(list).containsAll(related)
            }
            assertTrue("the story's end shows ${AppRun.visibleTexts(list)}", end)
            assertTrue("the web views loaded $loaded", loaded.any { it.startsWith(server.baseUrl() + "web/library-opening-hours") })

            // The reader picks the large text size in the settings; the story opens again in it.
            val settings = AppRun.openSettings(main)
            val title = AppRun.viewWithText(settings, "Font size")!!
            // The dialog shown before the tap is remembered, so the wait below holds only for a
            // new `AlertDialog`, not a stale one.
            val shown = ShadowDialog.getLatestDialog()
            // The click goes to the row itself, the ancestor sitting directly in the
            // `RecyclerView`, because the title view takes no clicks of its own.
            generateSequence(title) { it.parent as? android.view.View }.first { it.parent is RecyclerView }.performClick()
            assertTrue(AppRun.idleUntil { ShadowDialog.getLatestDialog().let { it is AlertDialog && it != shown } })
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
            assertTrue(AppRun.waitForText(settings, "Large"))
            settings.finish()
            // The same intent builds a fresh activity that reads the saved size. The text must
            // grow by more than a tenth: a 16 px paragraph must come back above 17.6 px.
            val after = textSize(AppRun.open(intent))
            assertTrue("the text was $before px and is $after px", after > before * 1.1f)
        } finally {
            System.clearProperty("recommendations.endpoint")
            server.stop()
        }
    }

    @Test
    fun anInteractiveWhosePageIsNotFoundSaysItCouldNotBeLoaded() {
        val server = BackendServer.start(8080)
        try {
            AppRun.startMain()
            val article = AppRun.open<Activity>(StandardArticleActivity.createIntent(RuntimeEnvironment.getApplication(), "pa1002", null, null, null, null))
            val list = article.findViewById<RecyclerView>(R.id.articleRecyclerView)
            // Assigned inside the condition, so after the wait it holds the holder found in the
            // last round.
            var embed: WebViewViewHolder? = null
            assertTrue("the story shows no interactive", AppRun.idleUntil {
                embed = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<WebViewViewHolder>()
                    .firstOrNull { shadowOf(it.webView).lastLoadedUrl.orEmpty().startsWith(server.baseUrl() + "web/library-opening-hours") }
                list.scrollBy(0, 100)
                embed != null
            })

            // The web view's engine reports the interactive's page: it starts, its address answers
            // 404 Not Found, and it finishes.
            val webView = embed!!.webView
            val url = shadowOf(webView).lastLoadedUrl
            // The request reports the loaded address as a main-frame GET, with no redirect and no
            // gesture.
            val page = object : WebResourceRequest {
                override fun getUrl() = Uri.parse(url)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            val client = shadowOf(webView).webViewClient
            // The callbacks come in the engine's order: start, the HTTP error, then finish.
            client.onPageStarted(webView, url, null)
            client.onReceivedHttpError(webView, page, WebResourceResponse("text/html", "UTF-8", 404, "Not Found", emptyMap(), null))
            client.onPageFinished(webView, url)
            val error = RuntimeEnvironment.getApplication().getString(R.string.error_download_interactive)
            // Only the embed's own item view is searched, so the error must show inside that row.
            assertTrue("the interactive shows ${AppRun.visibleTexts(embed!!.itemView)}", error in AppRun.visibleTexts(embed!!.itemView))
        } finally {
            server.stop()
        }
    }
}
