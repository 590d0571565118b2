/*
 * Keeps messaging topics in a local source filled from a remote source, with the local copy
 * treated as the one that holds subscription choices. Remote topics are merged into the local
 * ones, saved, and read back. Reads return the local cache when it has entries, and fetch and save
 * remote topics only when it is empty and remote access is allowed. Subscription and
 * default-status changes run inside withFeatureFlag with the same flag name.
 */
package unnamed

import com.obvelix.pubapps.messagingcategories.data.MessagingTopicSource
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository

internal class MessagingTopicRepositoryImpl internal constructor(
    private val localSource: MessagingTopicSource,
    private val remoteSource: MessagingTopicSource
) : BaseRepository(), MessagingTopicRepository {

    override suspend fun setDefaultStatus(defaultStatus: Boolean): List<MessagingTopic> {
        return withFeatureFlag("android_push_notification_topic_list") {
            // Fetch remote topics
            val remoteTopics = remoteSource.getMessagingTopics()
            // An empty remote list returns at once and leaves local storage untouched.
            if (remoteTopics.isEmpty()) return@withFeatureFlag emptyList()

            // Fetch local topics
            val existingTopics = localSource.getMessagingTopics()
            // If topic ids repeat locally, associateBy keeps the last entry for each id.
            val existingTopicsMap = existingTopics.associateBy { it.topicId }

            // Merge remote with local, using local status if present
            val mergedTopics = remoteTopics.map { remote ->
                val local = existingTopicsMap[remote.topicId]
                // A local topic with subscribed false stays false; a topic with no local entry, or
                // a null status, takes defaultStatus.
                remote.copy(subscribed = local?.subscribed ?: defaultStatus)
            }

            // Persist merged topics
            localSource.saveTopics(mergedTopics)

            // Return topics that had no local subscription status
            remoteTopics.filter { remote -> existingTopicsMap[remote.topicId]?.subscribed == null }
        }
    }

    override suspend fun saveTopic(topic: MessagingTopic?) {
        localSource.saveTopic(topic)
    }

    override suspend fun setTopicSubscribed(topicId: String, isSubscribed: Boolean) {
        withFeatureFlag("android_push_notification_topic_list") {
            localSource.updateSubscription(topicId, isSubscribed)
            // Update the full list in bulk
            val updatedTopics = localSource.getMessagingTopics().map {
                // Only the matching id changes; every other topic is saved again unchanged.
                if (it.topicId == topicId) it.copy(subscribed = isSubscribed) else it
            }
            localSource.saveTopics(updatedTopics)
            updatedTopics
        }
    }

    override suspend fun getMessagingTopics(localOnly: Boolean): List<MessagingTopic> {
        val cached = localSource.getMessagingTopics(localOnly)
        if (cached.isNotEmpty()) return cached
        // With localOnly, an empty cache gives an empty list and the remote source is never
        // called.
        if (localOnly) return emptyList()

        // Fetch remote & persist
        val remoteTopics = remoteSource.getMessagingTopics()
        if (remoteTopics.isEmpty()) return emptyList()

        localSource.saveTopics(remoteTopics)
        return remoteTopics
    }

    companion object
}
