/*
 * Opens the article screen straight from StandardArticleActivity.createIntent for article pa1001,
 * skipping the main screen, with the backend on port 8080 supplying its content. After the
 * headline loads and the share button shows, the test clicks it. It then checks the chooser intent
 * AppRun records and the ACTION_SEND intent inside it.
 */
package com.calbevel.ink.metro

import android.app.Activity
import android.content.Intent
import backend.BackendServer
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import unnamed.R

/**
 * Sharing a story: on the article screen the reader taps the toolbar's share button; the system's
 * share sheet opens on a text share of the story's headline and link.
 */
@RunWith(ProvidersFirstTestRunner::class)
class ShareAppTest {

    @Test
    fun theArticlesShareButtonOpensTheShareSheet() {
        val server = BackendServer.start(8080)
        try {
            AppRun.online()
            val app = RuntimeEnvironment.getApplication()
            val article = AppRun.open<Activity>(StandardArticleActivity.createIntent(app, "pa1001", null, null, null, null))
            val headline = "Night buses return to six suburban routes"
            assertTrue("the article screen shows ${AppRun.visibleTexts(article.window.decorView)}", AppRun.waitForText(article, headline))
            val share = article.findViewById<android.view.View>(R.id.articleToolbarShareButton)
            // isShown also needs every ancestor view to be visible, so this waits for the whole
            // toolbar to show, not just the button.
            assertTrue("the share button is hidden", AppRun.idleUntil { share.isShown })
            share.performClick()

            var chooser = AppRun.nextStarted()
            // Other started intents may come first, and they are skipped until the chooser. A null
            // ends the loop and makes the next assertion fail.
            while (chooser != null && chooser.action != Intent.ACTION_CHOOSER) chooser = AppRun.nextStarted()
            val sent = chooser?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            assertEquals(Intent.ACTION_SEND, sent?.action)
            assertEquals(headline, sent?.getStringExtra(Intent.EXTRA_SUBJECT))
            // The text only needs to contain the id, so any link format that holds pa1001 passes.
            assertTrue("shared ${sent?.getStringExtra(Intent.EXTRA_TEXT)}", sent?.getStringExtra(Intent.EXTRA_TEXT).orEmpty().contains("pa1001"))
        } finally {
            server.stop()
        }
    }
}
