package au.com.obvelix.pubapps.core.cloudmessaging

import unnamed.CloudMessagingClientImpl

interface CloudMessagingClient {
    /**
     * Subscribe to a topic as an asynchronous operation.
     * @param id the topic id
     * @param completion called with the result of the operation
     */
    fun subscribe(id: String, completion: ((Result<Unit>) -> Unit)?)

    /**
     * Unsubscribe from a topic as an asynchronous operation.
     * @param id the topic id
     * @param completion called with the result of the operation
     */
    fun unsubscribe(id: String, completion: ((Result<Unit>) -> Unit)?)

    /**
     * Each call builds a new client; createClient delegates to createDefaultClient, so both return
     * the same implementation.
     */
    companion object Factory {
        fun createClient(): CloudMessagingClient {
            return createDefaultClient()
        }

        fun createDefaultClient(): CloudMessagingClient {
            return CloudMessagingClientImpl.getClient()
        }
    }
}
