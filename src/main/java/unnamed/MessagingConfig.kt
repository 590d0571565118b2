/*
 * Holds messaging settings and passes push permission and topic subscription changes to the
 * optional analytics as push notification events. Topic events go through a per-topic cache that
 * drops a repeat of the same status inside the deduplication window. Calls are synchronized, so
 * the check and the cache update happen together.
 */
package unnamed

import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.Synchronized

data class MessagingConfig(
    val remoteConfig: RemoteConfig,
    val featureFlagKey: String,
    val defaultTopic: String?,
    val analytics: Analytics.Contract.Behaviour?,
    val statusSync: () -> Boolean,
) {

    // Last tracked subscription status and time in ms, per topic id
    private val topicCache: MutableMap<String, Pair<Boolean, Long>> by lazy {
        ConcurrentHashMap<String, Pair<Boolean, Long>>()
    }

    val isStatusSynced: Boolean
        get() = statusSync()

    internal fun trackPermissionChange(isGranted: Boolean) {
        Logger.i("MessagingConfig: tracked permission change, granted=$isGranted")

        val action =
            if (isGranted) "allowed" else "denied"
        analytics?.trackEvent(
            name = "push notification",
            action = action,
            label = null,
            property = null
        )
    }

    @Synchronized
    internal fun trackTopicSubscription(topic: MessagingTopic) {
        // Topics with no subscription status are ignored and leave the cache untouched.
        val isSubscribing = topic.subscribed ?: return
        // Monotonic clock in ms, so wall-clock changes do not affect the window.
        val now = System.nanoTime() / 1_000_000
        // Example: subscribed at 1000 ms, then subscribed again at 2500 ms is dropped (1500 <
        // 2000); an unsubscribe at 2500 ms is tracked.
        val hasRecentEvent = topicCache[topic.topicId]?.let { (wasSubscribed, timestamp) ->
            wasSubscribed == isSubscribing && now - timestamp < TRACKING_DEDUPLICATION_THRESHOLD_MS
        } ?: false

        if (hasRecentEvent) {
            Logger.i("MessagingConfig: deduplicating subscription event for topic ${topic.topicId}, status=$isSubscribing")
            return
        }

        topicCache[topic.topicId] = isSubscribing to now

        val action = if (isSubscribing) "topic subscribed"
        else "topic unsubscribed"

        Logger.i("MessagingConfig: tracked $action for topic ${topic.topicId}")

        analytics?.trackEvent(
            name = "push notification",
            action = action,
            label = topic.title,
            property = topic.topicId
        )
    }

    private companion object {
        const val TRACKING_DEDUPLICATION_THRESHOLD_MS = 2000L
    }
}
