package com.calbevel.ink.metro

import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.sollario.psreadersdkcontainer.activity.ContainerPublishedEditionReaderActivity
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BillingManager

/**
 * A subscriber opens today's edition, taps Bookmark in the reader's header bar (the reader config's
 * header, stubs/backend/data/editions.json) and finds the edition under the Library tab's Bookmarks.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperBookmarkAppTest {

    private fun tabs(view: View): List<TabLayout> = when (view) {
        is TabLayout -> if (view.isShown) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { tabs(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tap(view: View) {
        var v = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    @Test
    fun bookmarkedPageIsListedInTheLibrary() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val paper = AppRun.openTodaysPaper(AppRun.startMain())
            val today = DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.ENGLISH).format(LocalDate.now(ZoneOffset.UTC))
            assertTrue(AppRun.waitForText(paper, today))
            while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
            tap(AppRun.viewWithText(paper, today)!!)
            val reader = AppRun.open<ContainerPublishedEditionReaderActivity>(AppRun.nextStarted()!!)
            assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "Bookmark"))
            tap(AppRun.viewWithText(reader, "Bookmark")!!)
            AppRun.idleUntil { false }
            reader.finish()

            tabs(paper.window.decorView)[0].getTabAt(1)!!.select()
            assertTrue(AppRun.waitForText(paper, "Bookmarks"))
            assertTrue("Library shows ${AppRun.visibleTexts(paper.window.decorView)}",
                AppRun.waitForText(paper, "City News") && AppRun.visibleTexts(paper.window.decorView).contains(today))
        } finally {
            server.stop()
        }
    }
}
