package com.calbevel.ink.metro

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.BackendServer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BillingManager
import unnamed.R

/**
 * The entitlement sync of a paid reader whom the back end does not entitle: the store reports the
 * reader's Digital plan as bought and acknowledged, on a receipt the stand-in holds on HOLD
 * (stubs/backend/data/receipts.json) and so links to no member. Once the reader logs in, the
 * member's entitlements come back empty, so the app schedules its entitlement sync on its
 * WorkManager (InkApplication's worker factory); the sync asks the stand-in again, four times,
 * then gives up for good, and the reader stays a non-subscriber.
 */
@RunWith(ProvidersFirstTestRunner::class)
class EntitlementSyncAppTest {

    @Test
    fun anUnentitledPurchaseIsSyncedUntilTheSyncGivesUp() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digital.monthly", "play-hold-7f31"))))
        val server = BackendServer.start(8080)
        try {
            val app = RuntimeEnvironment.getApplication()
            // Android names the app's default process after its package (WorkManager runs work there only).
            app.applicationInfo.processName = app.packageName
            val main = AppRun.startMain()
            AppRun.openLogIn(main).apply {
                findViewById<EditText>(R.id.emailEditText).setText("reader@news.example")
                findViewById<EditText>(R.id.passwordEditText).setText("Reader#2024")
                findViewById<View>(R.id.loginButton).performClick()
            }

            val done = { WorkManager.getInstance(app).getWorkInfosByTag("entitlements_task_tag").get().firstOrNull { it.state.isFinished } }
            idleUntil { done() != null }
            // The worker itself ran (a worker never made fails with no run) and gave up.
            assertEquals(WorkInfo.State.FAILED, done()?.state)
            assertEquals(1, done()?.runAttemptCount)
            assertTrue(main.getString(R.string.user_profile_status_non_subscriber) in AppRun.visibleTexts(main.window.decorView))
        } finally {
            server.stop()
        }
    }

    /** Runs the main looper, its clock going on with the time passed (the sync waits 3 s), until [done] holds, for at most 40 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }
}
