/*
 * Declares the hooks for copying data from an unencrypted database into an encrypted one, both
 * meant for a worker thread.
 */
package com.moengage.core.internal.model.storage

import android.content.Context
import androidx.annotation.WorkerThread
import unnamed.DatabaseAdapter
import unnamed.SdkInstance

/**
 * Interface for handling migrating data from un-encrypted to encrypted database.
 */
internal interface DBMigrationHandler {

    // Does nothing unless overridden.
    @WorkerThread
    fun migrate(
        sdkInstance: SdkInstance,
        unencryptedDbAdapter: DatabaseAdapter,
        encryptedDbAdapter: DatabaseAdapter
    ) {
    }

    /**
     * Unlike migrate, this has no default body, so every implementation must supply it.
     */
    @WorkerThread
    fun migrateWithContext(
        context: Context,
        previousSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DatabaseAdapter,
        encryptedDbAdapter: DatabaseAdapter
    )
}
