/*
 * Wraps Firebase Cloud Messaging topic subscription behind CloudMessagingClient and reports each
 * subscribe or unsubscribe outcome as a Result to an optional callback. getClient returns either a
 * shared instance or a new one bound to a supplied FirebaseMessaging. The messaging object is
 * resolved lazily, on the first topic call.
 */
package unnamed

import au.com.obvelix.pubapps.core.cloudmessaging.CloudMessagingClient
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Uses the given FirebaseMessaging instance, or the default instance when none is given.
 */
internal class CloudMessagingClientImpl private constructor(
    messaging: FirebaseMessaging? = null
) : CloudMessagingClient {

    companion object {

        @Suppress("TopLevelPropertyNaming")
        @Volatile
        private var INSTANCE: CloudMessagingClientImpl? = null

        /**
         * A supplied messaging instance always gives a new client that is never cached. With none
         * supplied, the shared instance is created once under a lock and checked twice, so
         * concurrent first calls still get the same object.
         */
        fun getClient(
            messaging: FirebaseMessaging? = null
        ): CloudMessagingClientImpl =

            messaging?.let {
                CloudMessagingClientImpl(it)
            } ?: INSTANCE ?: synchronized(this) {
                INSTANCE ?: CloudMessagingClientImpl().also { INSTANCE = it }
            }
    }

    override fun unsubscribe(
        id: String,
        completionHandler: ((Result<Unit>) -> Unit)?
    ) {
        getMessaging().unsubscribeFromTopic(id)
            .addOnCompleteListener { task ->
                completionHandler?.invoke(task.toResult("unsubscribe"))
            }
    }

    override fun subscribe(id: String, completionHandler: ((Result<Unit>) -> Unit)?) {
        getMessaging().subscribeToTopic(id).addOnCompleteListener { task ->
            completionHandler?.invoke(task.toResult("subscribe"))
        }
    }

    /**
     * A failed task that carries no exception still maps to a failure, with a message naming the
     * operation.
     */
    private fun Task<*>.toResult(operation: String) =
        if (this.isSuccessful) {
            Result.success(Unit)
        } else {
            Result.failure(
                this.getException() ?: Exception("Unknown error during $operation")
            )
        }

    /**
     * The default instance is fetched only when none was passed to the constructor.
     */
    private val messagingLazy: Lazy<FirebaseMessaging> = lazy {
        messaging ?: FirebaseMessaging.getInstance()
    }

    private fun getMessaging() = messagingLazy.value
}
