package com.calbevel.ink.metro

import backend.BackendServer
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.timessdk.sdk.manager.SdkReaderManager
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import unnamed.AppPreferencesKt
import unnamed.BillingManager

/**
 * Today's Paper for a reader whose Digital + Today's Paper plan the store reports as owned, with
 * the reader switched on remotely (is_android_sollario_enabled): the Browse tab's Newsstand tile
 * opens Today's Paper on the stand-in's editions (stubs/backend/data/editions.json), each under its date.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperAppTest {

    @Test
    fun newsstandTileListsTheEditions() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val main = AppRun.startMain()
            val paper = AppRun.openTodaysPaper(main)
            // The stand-in's newest editions, today's and yesterday's, each under its date.
            val yesterday = DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.ENGLISH).format(LocalDate.now(ZoneOffset.UTC).minusDays(1))
            assertTrue(AppRun.waitForText(paper, AppRun.todaysDate()))
            assertTrue("Today's Paper shows ${AppRun.visibleTexts(paper.window.decorView)}",
                AppRun.visibleTexts(paper.window.decorView).contains(yesterday))
        } finally {
            server.stop()
        }
    }

    @Test
    fun readerScreenAskingDuringTheInitIsToldWhenItEnds() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            assertTrue(AppRun.waitForText(AppRun.openTodaysPaper(AppRun.startMain()), AppRun.todaysDate()))
            // the reader's manager set and its init started anew, as the SDK's start does, and a reader
            // screen created while that init runs, asking as BaseActivity does
            val app = RuntimeEnvironment.getApplication()
            ReaderManagerHolder.setReaderManager(SdkReaderManager(app), AppPreferencesKt.getPreferences().getString("app_apikey", ""), null)
            assertTrue(AppRun.idleUntil { ReaderManagerHolder.getReaderManager().isInitInProgress })
            var told: Boolean? = null
            ReaderManagerHolder.initialize(app) { told = it }
            assertTrue("the screen is never told the init ended", AppRun.idleUntil { told == true })
        } finally {
            server.stop()
        }
    }
}
