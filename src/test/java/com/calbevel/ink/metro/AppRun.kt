package com.calbevel.ink.metro

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.main.settings.ui.SettingsActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.splash.ui.SplashActivity
import com.calbevel.ink.metro.module.todayspaper.sollario.ui.SollaRioActivity
import com.sollario.psreadersdkcontainer.activity.ContainerPublishedEditionReaderActivity
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.R
import unnamed.ReaderUrlBuilder

/**
 * The program as Android runs it, for the tests of its jobs (run with [ProvidersFirstTestRunner],
 * the back-end stand-in started on 127.0.0.1:8080 by the test): an online device, the launcher
 * SplashActivity, then the activity it starts.
 */
object AppRun {

    /**
     * The device is online: its network gives internet access (the app's network check asks for it) and is
     * validated (WorkManager's network constraint asks for both).
     */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * A browser that offers custom tabs, as most devices have; its package name. Its warm-up
     * service stays unbound (Robolectric would connect it without a binder), so tabs open without a session.
     */
    fun customTabsBrowser(): String {
        val app = RuntimeEnvironment.getApplication()
        val packages = shadowOf(app.packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
        val tabs = ComponentName(browser.packageName, "org.example.browser.Tabs")
        packages.addServiceIfNotPresent(tabs)
        packages.addIntentFilterForService(tabs, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        return browser.packageName
    }

    /** Remote Config's values [flags], as a rollout sets them, before the app reads them. */
    fun remoteFlags(vararg flags: Pair<String, Any>) {
        val set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*flags))
        idleUntil { set.isComplete }
    }

    /** Runs the main looper until [done] holds (work off the main thread included), for at most 20 s. */
    fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // asked once a round: a condition may act (click) until it holds
            if (done()) return true
            if (System.currentTimeMillis() >= end) return false
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The next activity the app started, after waiting for one. */
    fun nextStarted(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /** Starts the activity that [intent] names, as Android would. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** From the launcher to the main screen of a returning reader (the widget onboarding sheet was shown before). */
    fun startMain(): MainActivity {
        online()
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_onboarding_widget_displayed", true).commit()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = nextStarted()
        assertNotNull("the splash screen started no activity", next)
        assertEquals(MainActivity::class.java.name, next!!.component?.className)
        return open(next)
    }

    /** The main screen's Browse tab. */
    fun openBrowse(main: MainActivity) {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_browse
    }

    /**
     * From the main screen to the article screen, as a reader goes: the home feed shows [headline], whose tile
     * is tapped. The main screen's own start (the notification permission request) is not the tap's.
     */
    fun openHomeArticle(main: MainActivity, headline: String): ArticlePagerActivity {
        assertTrue("the home feed shows ${visibleTexts(main.window.decorView)}", waitForText(main, headline))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) continue
        tap(viewWithText(main, headline)!!)
        val next = nextStarted()
        assertEquals(ArticlePagerActivity::class.java.name, next?.component?.className)
        return open(next!!)
    }

    /** From the main screen to the settings, as a reader goes: the Browse tab's menu, once the tab has put its Settings item there. */
    fun openSettings(main: MainActivity): SettingsActivity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) continue
        openBrowse(main)
        assertTrue(idleUntil { shadowOf(main).clickMenuItem(R.id.action_settings) })
        val next = nextStarted()
        assertEquals(SettingsActivity::class.java.name, next?.component?.className)
        return open(next!!)
    }

    /** Scrolls the settings' list down to the row titled [title] and taps it. */
    fun tapSettingsRow(settings: SettingsActivity, title: String) {
        val list = settings.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)
        list.scrollBy(0, -100_000)
        assertTrue("no row titled $title", idleUntil { viewWithText(settings, title) != null || list.scrollBy(0, 200).let { false } })
        generateSequence<View>(viewWithText(settings, title)) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
    }

    /** From the main screen to the log-in screen, as a logged-out reader goes: the Browse tab's profile header. */
    fun openLogIn(main: MainActivity): LoginActivity {
        openBrowse(main)
        assertTrue(
            "the profile header shows ${visibleTexts(main.window.decorView)}",
            waitForText(main, "Subscribe for unlimited access.")
        )
        viewWithText(main, "Log in")!!.performClick()
        val next = nextStarted()
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        return open(next!!)
    }

    /** From the main screen to Today's Paper, as a subscriber goes: the Browse tab's Newsstand tile. */
    fun openTodaysPaper(main: MainActivity): SollaRioActivity {
        ReaderUrlBuilder.editionHost = "http://127.0.0.1:8080/reader"
        ReaderUrlBuilder.mobileHost = "http://127.0.0.1:8080/reader"
        openBrowse(main)
        assertTrue(waitForText(main, main.getString(R.string.user_profile_login_link_content)))
        (viewWithText(main, main.getString(R.string.newsstand))!!.parent as View).performClick()
        val next = nextStarted()
        assertEquals(SollaRioActivity::class.java.name, next?.component?.className)
        return open(next!!)
    }

    /** Today's date as Today's Paper's tiles show it (the stand-in's editions are dated in UTC). */
    fun todaysDate(): String = DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.ENGLISH).format(LocalDate.now(ZoneOffset.UTC))

    /** From Today's Paper to the reader, as a subscriber goes: today's edition's tile. */
    fun openTodaysEdition(paper: SollaRioActivity): ContainerPublishedEditionReaderActivity {
        assertTrue(waitForText(paper, todaysDate()))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) continue
        tap(viewWithText(paper, todaysDate())!!)
        val next = nextStarted()
        assertEquals(ContainerPublishedEditionReaderActivity::class.java.name, next?.component?.className)
        return open(next!!)
    }

    /** Whether [reader] shows an article's popup page, its web view loaded with [headline]. */
    fun showsPopup(reader: ContainerPublishedEditionReaderActivity, headline: String): Boolean {
        val webView = (reader.currentPageFragment as? TemplatePageFragment)?.webViewFragment?.webView
        return webView?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }?.contains(headline) == true
    }

    /** Types [query] into the reader's search box on [activity], searches, and waits for [found] to show. */
    fun search(activity: Activity, query: String, found: String): Boolean {
        assertTrue(idleUntil { activity.findViewById<View>(R.id.ps_search_queryText)?.isShown == true })
        val box = activity.findViewById<EditText>(R.id.ps_search_queryText)
        box.setText(query)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return waitForText(activity, found)
    }

    /** Taps [view] where a finger would: on its nearest ancestor that takes clicks. */
    fun tap(view: View) {
        var target = view
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
    }

    /** The texts of the visible views, top to bottom. */
    fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view !is ViewGroup) return emptyList()
        return (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    }

    /** Waits until [activity] shows [text]; false if it never does. */
    fun waitForText(activity: Activity, text: String): Boolean =
        idleUntil { text in visibleTexts(activity.window.decorView) }

    /** The visible view that shows [text], to click. */
    fun viewWithText(activity: Activity, text: String): View? {
        fun find(view: View): View? {
            if (!view.isShown) return null
            if (view is TextView && view.text.toString() == text) return view
            if (view !is ViewGroup) return null
            return (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        }
        return find(activity.window.decorView)
    }
}
