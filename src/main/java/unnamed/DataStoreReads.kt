/*
 * Reads the connection's current value once inside a read scope.
 */
@file:JvmName("DataStoreReads")

package unnamed

import androidx.datastore.core.StorageConnection

suspend fun <T> StorageConnection<T>.readData(): T = readScope { readData() }
