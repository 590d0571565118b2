/*
 * Runs one Robolectric test end to end against a local backend on port 8080. The push service is
 * created directly and fed a data-only message. The test then takes the posted notification's
 * content intent and replays it through AppRun, walking from the splash screen to the article
 * screen. The server is stopped in finally, so it stops even when an assertion throws.
 */
package com.calbevel.ink.metro

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import backend.BackendServer
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbevel.ink.metro.module.splash.ui.SplashActivity
import com.calbevel.ink.metro.services.PushNotificationService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push message about a story: the messaging service posts a notification with the message's
 * title and body; tapping it starts the app (in the background) at the splash screen, which opens
 * the article on that story.
 */
@RunWith(ProvidersFirstTestRunner::class)
class PushAppTest {

    @Test
    fun aPushMessagePostsANotificationWhoseTapOpensTheArticle() {
        val server = BackendServer.start(8080)
        try {
            AppRun.online()
            val app = RuntimeEnvironment.getApplication()
            // Robolectric drives the service only through create(), and the test then calls
            // onMessageReceived itself rather than going through Firebase delivery.
            val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
            val body = "Late services return next month."
            // Every field sits in the data map and there is no notification payload, so the
            // service has to build the notification itself from notification_title and
            // notification_body. The article_id value is what the article screen receives later.
            service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(
                "article_id" to "pa1001", "unique_id" to "push-1",
                "notification_title" to "Night buses", "notification_body" to body)).build())

            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            // idleUntil runs the looper until a notification appears and returns false if none
            // comes in time.
            assertTrue("no notification posted", AppRun.idleUntil { notifications.allNotifications.isNotEmpty() })
            // single() fails if the message posted more than one notification.
            val notification = notifications.allNotifications.single()
            assertEquals(body, notification.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString())

            // savedIntent is the Intent wrapped in the PendingIntent, and the test starts it
            // itself instead of sending the PendingIntent.
            val tap = shadowOf(notification.contentIntent).savedIntent
            assertEquals(SplashActivity::class.java.name, tap.component?.className)
            AppRun.open<Activity>(tap)
            var next = AppRun.nextStarted()
            // Started intents are drained until the article activity's. A null ends the loop and
            // makes the assertion below fail.
            while (next != null && next.component?.className != StandardArticleActivity::class.java.name) next = AppRun.nextStarted()
            // The push data's article_id is expected to arrive as the param.article_id extra.
            assertEquals("pa1001", next?.getStringExtra("param.article_id"))
            val article = AppRun.open<Activity>(next!!)
            // The expected headline is not in the push data, so seeing it means the article for
            // pa1001 was loaded.
            assertTrue("the article screen shows ${AppRun.visibleTexts(article.window.decorView)}",
                AppRun.waitForText(article, "Night buses return to six suburban routes"))
        } finally {
            server.stop()
        }
    }
}
