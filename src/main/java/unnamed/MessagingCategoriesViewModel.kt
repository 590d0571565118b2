/*
 * Keeps the screen state for messaging topic categories in step with permission changes, topic
 * loads and subscription updates. On creation it reads the permission monitor, seeds the state and
 * registers itself as the monitor's listener. A default-status callback then runs
 * updatePermissionState, which checks the remote flag and loads topics from the repository into
 * the state or into an error. Toggling a topic changes the state at once, then sends the change
 * through TopicSubscriptionUpdater on the injected scope and dispatcher, and flips it back with an
 * error if that fails. syncTopicStatus pushes only the topics whose subscribed flag differs from
 * the repository copy.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.R
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository
import com.obvelix.pubapps.messagingcategories.domain.permission.PermissionMonitor
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * A null permissionMonitor makes permission read as not granted and registers no listener. A null
 * scope means updateSubscription and syncTopicStatus send nothing to the updater.
 */
internal class MessagingCategoriesViewModel(
    private val subscription: TopicSubscriptionUpdater,
    private val repository: MessagingTopicRepository,
    private val config: MessagingConfig,
    private val permissionMonitor: PermissionMonitor?,
    private val scope: CoroutineScope?,
    private val dispatcher: CoroutineDispatcher,

    ) : BaseStateViewModel<MessagingCategoriesUiState>(
    initState = MessagingCategoriesUiState()
),
    PermissionMonitor.Listener {


    companion object {}

    init {
        // The state is seeded before the listener is added, so the monitor's callbacks arrive
        // after the initial values are set.
        viewModelScope.launch {
            val initialGranted = permissionMonitor?.isGranted() ?: false

            updateState {
                copy(
                    permissionGranted = initialGranted,
                    defaultSubscribed = config.isStatusSynced
                )
            }

            permissionMonitor?.addListener(this@MessagingCategoriesViewModel)
        }
    }

    /**
     * Re-reads the permission flag first, then reloads topics with isDefault as the
     * default-subscribed value.
     */
    override fun onDefaultStatusChanged(isDefault: Boolean) {
        updateState { copy(permissionGranted = permissionMonitor?.isGranted() ?: false) }
        updatePermissionState(isDefault)
    }

    override fun onTopicChanged(topic: MessagingTopic) {
        updateTopicWithError(topic)
    }

    override fun onCleared() {
        super.onCleared()
        permissionMonitor?.addListener(null)
    }

    fun updatePermissionState(isStatusSynced: Boolean?) {
        // A null argument falls back to the config value, so null with a config value of true
        // gives defaultSubscribed true.
        val defaultSubscribed = isStatusSynced ?: config.isStatusSynced
        val isMessagingEnabled = isMessagingEnabled()

        updateState {
            copy(
                messagingEnabled = isMessagingEnabled,
                isLoading = true,
                defaultSubscribed = defaultSubscribed,
                errorRes = null
            )
        }

        // When the flag is off, loading is cleared at once and no repository call is made.
        if (!isMessagingEnabled) {
            updateState {
                copy(isLoading = false)
            }
            return
        }

        viewModelScope.launch {
            // Wrapping the call in a flow lets catch handle exceptions from getMessagingTopics. On
            // an error nothing is collected and only the error state is set.
            flow {
                val topics = repository.getMessagingTopics()
                emit(topics)
            }.catch { error ->
                Logger.error(error, "MessagingCategoriesViewModel: error loading categories")
                showErrorState()
            }.collect { topics ->
                handleTopics(topics)
            }
        }
    }

    // Enabled when no feature flag key is configured or the remote flag is on
    fun isMessagingEnabled(): Boolean {
        return config.featureFlagKey.isBlank() ||
            config.remoteConfig.fetchBool(config.featureFlagKey)
    }

    private fun handleTopics(topics: List<MessagingTopic>) {
        Logger.d(
            "GetMessagingCategories: Retrieved topics: %s",
            topics.joinToString(", ") { it.topicId }
        )

        // An empty list counts as a failure. The state keeps whatever topics it already held.
        if (topics.isNotEmpty()) {
            updateState {
                copy(
                    topics = topics,
                    isLoading = false,
                    isLoaded = true,
                    errorRes = null
                )
            }
        } else {
            showErrorState()
        }
    }

    private fun showErrorState() {
        // Only loading and the error message change. Existing topics and isLoaded stay as they
        // were.
        updateState {
            copy(
                isLoading = false,
                errorRes = R.string.messaging_categories_generic_error
            )
        }
    }

    fun updateTopicWithError(
        newTopic: MessagingTopic,
        @StringRes errorMessage: Int? = null
    ) {
        // Topics are matched by topicId, and a topic not already in the list is not added.
        // errorRes takes errorMessage, so the default null clears any earlier error.
        updateState {
            copy(
                topics = topics.map { topic ->
                    if (topic.topicId == newTopic.topicId) newTopic else topic
                },
                isLoading = false,
                errorRes = errorMessage
            )
        }
    }

    fun updateSubscription(topic: MessagingTopic?, isChecked: Boolean) {
        if (topic == null) return

        // Optimistic update: the switch shows the new value before the request is sent.
        updateTopicWithError(topic.copy(subscribed = isChecked))

        scope?.launch(dispatcher) {
            subscription.updateMultipleTopics(listOf(topic), listOf(isChecked))
                .catch { error ->
                    Logger.warn(
                        error,
                        "MessagingCategoriesViewModel: failed to update ${topic.topicId}"
                    )
                    // After a short pause the topic is shown in its old state. For example, a
                    // failed isChecked=true leaves the topic unsubscribed with the error message.
                    delay(300.milliseconds)
                    showTopicError(topic.copy(subscribed = !isChecked))
                }
                .collect { result ->
                    result.onSuccess { updatedTopic ->
                        Logger.debug(
                            "MessagingCategoriesViewModel: update success for ${updatedTopic.topicId}, subscribed: ${updatedTopic.subscribed}"
                        )
                    }.onFailure { error ->
                        Logger.warn(
                            error,
                            "MessagingCategoriesViewModel: update failed for ${topic.topicId}"
                        )
                        delay(300.milliseconds)
                        showTopicError(topic.copy(subscribed = !isChecked))
                    }
                }
        }
    }

    private fun showTopicError(topic: MessagingTopic) {
        updateTopicWithError(topic, R.string.messaging_categories_generic_error)
    }

    fun setPermissionGranted(isGranted: Boolean) {
        // Only forwards to the config and logs. The UI state is not changed.
        config.trackPermissionChange(isGranted)
        Logger.debug("MessagingCategoriesViewModel: permission update, granted=$isGranted")
    }

    /**
     * Syncs the subscription status of the topics that differ from the locally stored ones.
     * If any failures occur, they'll be logged.
     */
    internal fun syncTopicStatus(
        topics: List<MessagingTopic>,
    ) {
        scope?.launch(dispatcher) {
            try {
                val localTopics = repository.getMessagingTopics()
                // associateBy keeps the last topic for a repeated topicId.
                val localTopicMap = localTopics.associateBy { it.topicId }

                // For example, a topic that is subscribed both locally and in the input is
                // skipped, while a topic missing locally is always sent.
                val topicsToUpdate = topics.filter { topic ->
                    val local = localTopicMap[topic.topicId]
                    // Include if not found locally OR different from what we want to sync
                    local == null || local.subscribed != topic.subscribed
                }

                if (topicsToUpdate.isEmpty()) {
                    Logger.debug("MessagingCategoriesViewModel: syncStatus no topics need syncing")
                    return@launch
                }

                Logger.debug(
                    "MessagingCategoriesViewModel: syncStatus syncing ${topicsToUpdate.size} of ${topics.size} topics"
                )

                subscription.updateMultipleTopics(
                    original = topicsToUpdate,
                    newStatus = topicsToUpdate.map { it.subscribed ?: false }
                ).catch { error ->
                    Logger.warn(
                        error,
                        "MessagingCategoriesViewModel: syncStatus failed to update topics"
                    )
                }.collect { result ->
                    result.onSuccess { topic ->
                        Logger.debug(
                            "MessagingCategoriesViewModel: syncStatus update success for ${topic.topicId}, subscribed: ${topic.subscribed}"
                        )
                    }.onFailure { error ->
                        Logger.warn(
                            error,
                            "MessagingCategoriesViewModel: syncStatus update failed"
                        )
                    }
                }
            } catch (e: Exception) {
                // Errors outside the flow, such as a failing repository read, are logged here
                // instead of ending the coroutine with an exception.
                Logger.warn(e, "MessagingCategoriesViewModel: syncStatus coroutine error")
            }
        }
    }
}
