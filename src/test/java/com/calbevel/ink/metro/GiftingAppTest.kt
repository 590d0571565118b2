package com.calbevel.ink.metro

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.PreferenceManager
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.BillingManager
import unnamed.R

/**
 * Gifting a story, switched on remotely (perm_article_gifting_config): a reader whose new Digital
 * purchase in the store (a receipt it sold, stubs/backend/data/receipts.json) the app acknowledges
 * logs in, so the app links the purchase to the account (linkgoogleplaypurchase) and the member
 * holds its plan; the toolbar's gift button on a home-feed story then opens the gifting sheet with
 * the gifts left this month from the back end, and its button shares the story's link carrying a
 * gift token. The device is a touch screen, as a phone is: otherwise the sheet's drag handle takes
 * focus and its tooltip asks for a frame each frame.
 */
@RunWith(ProvidersFirstTestRunner::class)
class GiftingAppTest {

    @Test
    fun paidReaderSharesAGiftLinkToAStory() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digital.monthly", "play-digital-3a90", acknowledged = false))))
        val server = BackendServer.start(8080)
        try {
            val config = """{"isEnabled":true,"maxQuotas":{"starter":5,"premium":5},
                "quotaAvailableConfig":{"title":"Gift this story","subtitle":"{%remaining} gifts left","cta":"Share gift link"},
                "quotaUnavailableConfig":{"title":"No gifts left","subtitle":"More on {%date}","cta":"OK"}}"""
            AppRun.remoteFlags("perm_article_gifting_config" to config)
            // A reader who has seen the gifting onboarding before.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("article_gifting_onboarding_complete", "1").commit()
            val main = AppRun.startMain()
            AppRun.openBrowse(main)
            assertTrue(AppRun.waitForText(main, main.getString(R.string.user_profile_login_link_content)))
            AppRun.viewWithText(main, "Log in")!!.performClick()
            // (the notification permission's request may come first)
            val login = AppRun.open<LoginActivity>(generateSequence { AppRun.nextStarted() }.first { it.component != null })
            login.findViewById<EditText>(R.id.emailEditText).setText("reader@news.example")
            login.findViewById<EditText>(R.id.passwordEditText).setText("Reader#2024")
            login.findViewById<View>(R.id.loginButton).performClick()
            assertTrue(AppRun.idleUntil { login.isFinishing })
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_home

            InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
            val article = AppRun.openHomeArticle(main, "Night buses return to six suburban routes")
            val gift = article.findViewById<View>(R.id.articleToolbarShareGiftButton)
            assertTrue("the gift button is hidden", ComposeRun.framesUntil { gift.isShown })
            gift.performClick()
            // The sheet is a dialog window over the story, drawn by Compose.
            val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(ComposeRun::nodes).orEmpty() }
            val shown = { node: SemanticsNode -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            val texts = { sheet().flatMap(shown) }
            assertTrue("the sheet shows ${texts()}", ComposeRun.framesUntil { texts().containsAll(listOf("Gift this story", "5 gifts left")) })
            sheet().first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.children.any { "Share gift link" in shown(it) } }
                .config[SemanticsActions.OnClick].action!!.invoke()

            // The share sheet (a chooser) carries the story's link with its gift token.
            val app = shadowOf(RuntimeEnvironment.getApplication())
            var text = ""
            ComposeRun.framesUntil { app.nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)?.also { text = it } != null }
            assertTrue("shared $text", Regex("pa1001\\.html\\?gift=\\w+&utm_source=").containsMatchIn(text))
        } finally {
            server.stop()
        }
    }
}
