package unnamed

import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Handles messaging permission changes and manages topic subscriptions accordingly.
 *
 * When messaging is allowed, stored topics are subscribed again, falling back to the
 * default topics if there are none. When messaging is not allowed, all currently
 * subscribed topics are unsubscribed.
 */
class MessagingSettingsHandler(
    private val config: MessagingConfig,
    private val repository: MessagingTopicRepository,
    private val subscription: TopicSubscriptionUpdater,
) {
    /**
     * Updates topic subscriptions after a messaging permission change.
     *
     * When messaging is allowed, the stored topics are emitted as subscribed and subscribed again;
     * if there are none, the default topics are subscribed with the configured status.
     * When messaging is not allowed, every subscribed topic is unsubscribed.
     *
     * @param permissionAllowed A boolean indicating whether messaging is allowed at the system level.
     * @return A Flow of Result objects containing topic status updates or error information
     */
    fun observeSettingChange(permissionAllowed: Boolean): Flow<Result<TopicStatusUpdate>> = flow {
        Logger.d("HandleMessagingSettingChange: messagingEnabled = %s", permissionAllowed)
        // Runs before the permission check, so default status is set on both paths; its returned
        // topics are used only when no stored topics exist.
        val defaultTopics = repository.setDefaultStatus(config.isStatusSynced)

        if (!permissionAllowed) {
            // Subscribed is compared with true, so topics whose status is null or false are left
            // alone.
            val topicsToUnsubscribe = repository.getMessagingTopics().filter { it.subscribed == true }

            // With nothing subscribed, the flow completes without emitting anything.
            if (topicsToUnsubscribe.isEmpty()) {
                return@flow
            }
            Logger.d(
                "HandleMessagingSettingChange: Unsubscribing topics: %s",
                topicsToUnsubscribe.joinToString(", "),
            )
            // One false per topic, in the same order as the topic list.
            val results = subscription.updateMultipleTopics(
                topicsToUnsubscribe, topicsToUnsubscribe.map { false }, shouldBackup = true, maxRetryAttempts = 3
            )
            results.collect { result ->
                val topicId = result.getOrNull()?.topicId ?: "unknown"
                Logger.d("HandleMessagingSettingChange: Unsubscription result for topic %s: %s", topicId, result.isSuccess)
                emit(result.map { TopicStatusUpdate(it, System.currentTimeMillis(), false) })
            }
            return@flow
        }

        // Stored topics paired with the subscription status to apply to them
        var topicsWithStatus: Pair<List<MessagingTopic>, Boolean> = repository.getMessagingTopics(true) to true
        if (topicsWithStatus.first.isEmpty()) {
            Logger.d("HandleMessagingSettingChange: No topics to restore, using topics with null status")
            topicsWithStatus = defaultTopics to config.isStatusSynced
        } else {
            // Stored topics are emitted as subscribed before the remote update runs. These updates
            // carry true as the last argument; subscription results below carry false.
            val updatedTopics = topicsWithStatus.first.map { it.copy(subscribed = topicsWithStatus.second) }
            emitAll(
                updatedTopics.map { Result.success(TopicStatusUpdate(it, System.currentTimeMillis(), true)) }
                    .asFlow()
            )
        }

        // Covers either the restored stored topics or the default topics, each paired with a
        // single status value.
        val results = subscription.updateMultipleTopics(
            topicsWithStatus.first, topicsWithStatus.first.map { topicsWithStatus.second }, maxRetryAttempts = 3)
        results.collect { result ->
            val topicId = result.getOrNull()?.topicId ?: "unknown"
            Logger.d(topicId, result.isSuccess)
            emit(result.map { TopicStatusUpdate(it, System.currentTimeMillis(), false) })
        }
        // Runs only on the allowed path, after every subscription result has been collected.
        repository.saveTopic(null)
    }
}
