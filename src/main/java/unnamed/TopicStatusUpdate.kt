package unnamed

import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic

/**
 * One topic's state after a messaging setting change: the topic, when (ms) it was emitted, and
 * whether it was restored from the stored topics rather than returned by a subscription update.
 */
data class TopicStatusUpdate(
    val topic: MessagingTopic,
    val timestamp: Long,
    val isRestored: Boolean
)
