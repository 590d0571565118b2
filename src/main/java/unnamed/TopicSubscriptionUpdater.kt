/*
 * Applies a batch of topic subscription changes through a callback-based cloud messaging client
 * and emits one result per topic as a flow. updateMultipleTopics first writes each new status to
 * config and the repository. It then runs updateTopicSubscription for every topic in parallel, and
 * each of those wraps the client call with runClientOperation and updateTopicWithRetry. When all
 * tasks finish, results are emitted in input order: failed topics have their stored status
 * reverted, and successful ones are read back from the repository.
 */
package unnamed

import au.com.obvelix.pubapps.core.cloudmessaging.CloudMessagingClient
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.util.NetworkException
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository
import java.io.IOException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.async
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Encapsulates all logic for updating topic subscriptions with retry, error handling, and backup.
 */
class TopicSubscriptionUpdater(
    private val client: CloudMessagingClient,
    private val repository: MessagingTopicRepository,
    private val network: Network,
    private val config: MessagingConfig
) {
    /**
     * Bridges a callback-based client API to a suspend function.
     * @param operation Function that takes a callback and invokes the client API.
     */
    private suspend fun <T> runClientOperation(operation: (callback: (Result<T>) -> Unit) -> Unit): Result<T> {
        // Suspends until the client invokes the callback, then resumes with that Result as a
        // value, so a client failure arrives as Result.failure rather than as a thrown exception.
        return suspendCancellableCoroutine { continuation ->
            operation { result ->
                continuation.resumeWith(Result.success(result))
            }
            // Cancellation only logs; the client request itself is not stopped here.
            continuation.invokeOnCancellation {
                AppLogger.debug(" CloudMessagingClient operation coroutine cancelled.")
            }
        }
    }

    /**
     * Retries a topic update with exponential backoff.
     */
    private suspend fun updateTopicWithRetry(subscribe: Boolean, maxAttempts: Int, operation: suspend () -> Unit) {
        val operationName = if (subscribe) "subscribeToTopicWithRetry" else "unsubscribeFromTopicWithRetry"
        // The delay doubles after each failure: with maxAttempts 3 the waits are 1000 ms then 2000
        // ms, and the third failure is rethrown without waiting.
        var currentDelay = 1000L
        var attempt = 1
        while (attempt <= maxAttempts) {
            try {
                operation()
                return
            } catch (e: Exception) {
                AppLogger.warn(e, "UpdateMultipleTopicsSubscription: $operationName attempt $attempt of $maxAttempts failed")
                // Any non-IO exception is rethrown at once, including CancellationException.
                if (!isRetryableException(e) || attempt >= maxAttempts) throw e
                delay(currentDelay.milliseconds)
                currentDelay = (currentDelay * 2.0).toLong()
                attempt++
            }
        }
        // Reached only when maxAttempts is zero or negative, because every other path returns or
        // throws inside the loop.
        throw IllegalStateException("All retry attempts failed for $operationName.")
    }

    /**
     * Returns a cold flow, so each collection repeats the whole update. It emits one result per
     * topic in input order, or a single failure when offline or when a setup step throws.
     */
    fun updateMultipleTopics(
        original: List<MessagingTopic>,
        newStatus: List<Boolean>,
        shouldBackup: Boolean = false,
        maxRetryAttempts: Int = 3
    ): Flow<Result<MessagingTopic>> = flow {
        // This check sits before the try, so a size mismatch is thrown to the collector rather
        // than emitted.
        require(original.size == newStatus.size) { "Topics and newStatus must have the same size" }
        // Set when the collector throws from emit, so the catch below rethrows instead of emitting
        // again into a collector that has already failed.
        var downstreamFailed = false
        suspend fun emitToCollector(value: Result<MessagingTopic>) {
            try {
                emit(value)
            } catch (e: Throwable) {
                downstreamFailed = true
                throw e
            }
        }
        try {
            // Check network
            if (!network.isConnected()) {
                emitToCollector(Result.failure(NetworkException(IOException())))
                return@flow
            }
            // Track initial user subscriptions
            original.forEachIndexed { index, topic ->
                val subscribed = newStatus[index]
                val updatedTopic = topic.copy(subscribed = subscribed)
                config.trackTopicSubscription(updatedTopic)
                // The repository is updated before any client call, and failures are reverted only
                // after every task has finished.
                repository.setTopicSubscribed(topic.topicId, subscribed)
                AppLogger.debug("UpdateMultipleTopicsSubscription: tracking subscription change for ${topic.topicId}, status=$subscribed")
            }
            // Parallel updates
            coroutineScope {
                // updateTopicSubscription catches its own exceptions, so one failing topic does
                // not cancel the others. Nothing is emitted until the slowest task completes.
                val updateTasks = original.mapIndexed { index, topic ->
                    async {
                        updateTopicSubscription(topic.copy(subscribed = newStatus[index]), newStatus[index], maxRetryAttempts)
                    }
                }
                val results = updateTasks.awaitAll()
                results.forEachIndexed { index, res ->
                    val topic = original[index]
                    val subscribed = newStatus[index]
                    if (res.isFailure) {
                        AppLogger.error(res.exceptionOrNull(), "Failed to update subscription for topic: ${topic.topicId}")
                        // Revert repository state if failed
                        repository.setTopicSubscribed(topic.topicId, !subscribed)
                        emitToCollector(Result.failure(res.exceptionOrNull() ?: Exception("Unknown error for ${topic.topicId}")))
                    } else {
                        // Create a backup when this is a backup operation and the topic was user-subscribed
                        if (shouldBackup && topic.subscribed == true) {
                            repository.saveTopic(topic)
                        }
                        emitToCollector(res)
                    }
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException || downstreamFailed) throw e
            AppLogger.error(e, "UpdateMultipleTopicsSubscription: Error in UpdateMultipleTopicsSubscription")
            // Reports failures from the network check, the tracking loop or repository calls; the
            // flow then completes after this single failure.
            emit(Result.failure(e))
        }
    }

    /**
     * Only I/O failures are worth another attempt.
     */
    private fun isRetryableException(e: Exception): Boolean {
        return e is java.io.IOException
    }

    private suspend fun updateTopicSubscription(
        topic: MessagingTopic,
        subscribe: Boolean,
        maxRetryAttempts: Int
    ): Result<MessagingTopic> {
        val actionName = if (subscribe) "subscribe" else "unsubscribe"
        return try {
            updateTopicWithRetry(subscribe, maxRetryAttempts) {
                // getOrThrow turns a failure from the client callback into an exception, so
                // updateTopicWithRetry can inspect it and retry.
                runClientOperation { callback ->
                    if (subscribe) {
                        client.subscribe(topic.topicId, callback)
                    } else {
                        client.unsubscribe(topic.topicId, callback)
                    }
                }.getOrThrow()
            }
            AppLogger.debug("UpdateMultipleTopicsSubscription: $actionName to topic: ${topic.topicId} successful")
            // The result is the repository's copy, which reflects the status written during
            // tracking.
            val updatedTopics = repository.getMessagingTopics()
            val updatedTopic = updatedTopics.find { it.topicId == topic.topicId }
            if (updatedTopic != null) {
                Result.success(updatedTopic)
            } else {
                Result.failure(Exception("Could not retrieve updated topic after $actionName for ${topic.topicId}"))
            }
        } catch (e: Exception) {
            AppLogger.error(e, "$actionName to ${topic.topicId} with retry failed after all attempts")
            // The cause is wrapped in a plain Exception, so callers see its original type only
            // through cause.
            Result.failure(Exception("$actionName to ${topic.topicId} after retries failed: ${e.localizedMessage}", e))
        }
    }
}
