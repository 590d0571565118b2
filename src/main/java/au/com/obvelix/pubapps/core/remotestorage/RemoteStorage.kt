package au.com.obvelix.pubapps.core.remotestorage

import android.content.Context
import unnamed.RemoteStorageImpl

/**
 * A service to be used for storing/getting files remotely.
 */
interface RemoteStorage {

    /**
     * Get the string value of the file at a specified path. This operation
     * requires a callback to receive the value.
     * @param path is the location of the file in the remote storage.
     * @param bufferSize is the maximum number of bytes to be downloaded.
     * @param completion is the callback to receive the downloaded value. The callback needs to deal with errors and void.
     */
    fun getString(path: String, bufferSize: Long = 512000L, completion: (result: Any?) -> Unit)

    /**
     * Initialise the remote storage.
     */
    fun initialise(context: Context)

    /**
     * Each call returns a new instance; initialise must be called on it before use.
     */
    companion object {
        // Same as createDefault; both paths give the same implementation.
        fun create(): RemoteStorage = createDefault()
        fun createDefault(): RemoteStorage = RemoteStorageImpl()
    }
}
