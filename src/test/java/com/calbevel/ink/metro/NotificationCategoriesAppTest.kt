package com.calbevel.ink.metro

import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import unnamed.MessagingCategoriesViewModel

/**
 * The settings' notification categories: the topics a rollout lists in Remote Config, under the settings'
 * Notifications heading, and a topic turned on subscribed through Firebase Messaging. The category's Compose
 * unit is not set up under tests (MessagingCategoriesPreference skips it), so the test asks the unit's view
 * model, from the app's graph, as the unit does.
 */
@RunWith(ProvidersFirstTestRunner::class)
class NotificationCategoriesAppTest {

    @Test
    fun theCategoriesComeFromRemoteConfigAndTurningOneOnSubscribesItsTopic() {
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("android_push_notification_topic_list" to """{"push_notification_topics": [
                {"topic_id": "breaking-news", "title": "Breaking news", "description": "The big stories as they happen"},
                {"topic_id": "sport", "title": "Sport", "description": null}]}""")
            val app = RuntimeEnvironment.getApplication()
            val settings = AppRun.openSettings(AppRun.startMain())
            assertTrue(AppRun.waitForText(settings, app.getString(R.string.notifications)))
            val categories = GlobalContext.get().get<MessagingCategoriesViewModel>()
            categories.updatePermissionState(true)
            assertTrue(AppRun.idleUntil { categories.uiState.value.isLoaded })
            assertEquals(listOf("Breaking news", "Sport"), categories.uiState.value.topics.map { it.title })
            // The reader turns Sport on: Firebase Messaging queues the topic's subscription for its service.
            categories.updateSubscription(categories.uiState.value.topics[1], true)
            val queue = { app.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "")!! }
            assertTrue("Firebase's topic queue: ${queue()}", AppRun.idleUntil { "S!sport" in queue().split(",") })
        } finally {
            server.stop()
        }
    }
}
