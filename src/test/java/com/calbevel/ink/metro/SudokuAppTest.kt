/*
 * Drives a subscriber's puzzle screens under Robolectric: each test starts a back end on port
 * 8080, reaches the Browse tab through subscriberOnBrowse, then follows the activity that its
 * click starts. The sudoku test reads the grid by drawing it into a recording canvas, taps an
 * empty cell and presses a key-pad digit. The crossword test checks the opened page's title and
 * URL.
 */
package com.calbevel.ink.metro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import backend.BackendServer
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.puzzles.index.ui.IndexActivity
import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BillingManager
import unnamed.R

/**
 * A subscriber's puzzle games: from the index, today's gentle sudoku takes a digit from the key
 * pad into the cell the reader taps; the Browse tab's Mini Crossword (switched on through Remote
 * Config) opens in the app's web view on the publisher's page.
 */
@RunWith(ProvidersFirstTestRunner::class)
class SudokuAppTest {

    /** The main screen on the Browse tab of a reader whose store owns the Digital plan. */
    private fun subscriberOnBrowse(): MainActivity {
        // Installed before startMain, so the owned Digital purchase is in place when the main
        // screen starts.
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digital.monthly", "play-digital-3a90"))))
        val main = AppRun.startMain()
        // Drains every activity start queued during launch, so a later nextStarted call returns
        // only the one caused by the test's own click.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        AppRun.openBrowse(main)
        assertTrue(AppRun.waitForText(main, main.getString(R.string.user_profile_login_link_content)))
        return main
    }

    /** The digits the grid draws, by cell (column + 9 * row). */
    private fun drawnDigits(grid: View): Map<Int, String> {
        // Cells are taken as square, width over nine: on a 900 px grid, text drawn at (250, 130)
        // lands in cell 2 + 9 * 1 = 11.
        val cell = grid.width / 9f
        val drawn = mutableMapOf<Int, String>()
        // Only this drawText overload is recorded, and a second text in the same cell overwrites
        // the first.
        grid.draw(object : Canvas(Bitmap.createBitmap(grid.width, grid.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn[(x / cell).toInt() + 9 * (y / cell).toInt()] = text }
        })
        return drawn
    }

    @Test
    fun aDigitFromTheKeyPadShowsInTheTappedCell() {
        val server = BackendServer.start(8080)
        try {
            val main = subscriberOnBrowse()
            (AppRun.viewWithText(main, main.getString(R.string.daily_crosswords_sudoku))!!.parent as View).performClick()
            val index = AppRun.open<IndexActivity>(AppRun.nextStarted()!!)
            assertTrue(AppRun.waitForText(index, "GENTLE"))
            AppRun.tap(AppRun.viewWithText(index, "GENTLE")!!)

            val next = AppRun.nextStarted()
            assertEquals(SudokuActivity::class.java.name, next?.component?.className)
            val sudoku = AppRun.open<SudokuActivity>(next!!)
            val grid = sudoku.findViewById<View>(R.id.gridView)
            // Today's gentle sudoku: 44 of its 81 cells given.
            assertTrue("the grid draws ${if (grid.width > 0) drawnDigits(grid) else "nothing"}", AppRun.idleUntil { grid.width > 0 && drawnDigits(grid).size == 44 })
            // The first empty cell in row-major order; with 44 of 81 given, at least one is free.
            val cell = (0 until 81).first { it !in drawnDigits(grid) }
            // Centre of that cell, with the height also taken from the width: cell 11 gives (2.5,
            // 1.5) times width / 9.
            val (x, y) = (cell % 9 + 0.5f) * grid.width / 9 to (cell / 9 + 0.5f) * grid.width / 9
            // Event time is 10 ms times the action code, so DOWN at 0 and UP at 10 ms form one
            // quick tap.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) grid.dispatchTouchEvent(MotionEvent.obtain(0, 10L * action, action, x, y, 0))
            AppRun.viewWithText(sudoku, "7")!!.performClick()
            // Polled, with the grid redrawn on each try, until the tapped cell draws 7.
            assertTrue("the grid draws ${drawnDigits(grid)}", AppRun.idleUntil { drawnDigits(grid)[cell] == "7" })
        } finally {
            server.stop()
        }
    }

    @Test
    fun theMiniCrosswordOpensInTheWebView() {
        val server = BackendServer.start(8080)
        try {
            // Set before subscriberOnBrowse starts the main screen, since the tile must be there
            // to click.
            AppRun.remoteFlags("is_android_mini_crossword_enabled" to true)
            val main = subscriberOnBrowse()
            val title = main.getString(R.string.mini_crossword_title)
            (AppRun.viewWithText(main, title)!!.parent as View).performClick()

            val next = AppRun.nextStarted()
            assertEquals(WebViewActivity::class.java.name, next?.component?.className)
            val page = AppRun.open<WebViewActivity>(next!!)
            assertEquals(title, page.supportActionBar?.title)
            val loaded = shadowOf(page.findViewById<WebView>(R.id.dialogWebView)).lastLoadedUrl
            // Any host passes but the path must match exactly; a null URL becomes empty and fails.
            assertTrue("loaded $loaded", loaded.orEmpty().matches(Regex("http://[^/]+/web/puzzles/mini-crossword")))
        } finally {
            server.stop()
        }
    }
}
