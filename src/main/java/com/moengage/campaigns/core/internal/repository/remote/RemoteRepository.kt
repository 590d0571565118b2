package com.moengage.campaigns.core.internal.repository.remote

import unnamed.SyncRequest
import unnamed.SyncResponse

/**
 * Repository for remote calls.
 *
 * @suppress
 */
interface RemoteRepository {

    /**
     * Returns the response directly, so the call blocks until it completes; keep it off the main
     * thread.
     */
    fun sendRequest(request: SyncRequest): SyncResponse
}
