package com.moengage.core.internal.cache

/**
 * Cache with type T.
 */
internal interface InstanceCache<T> {

    /**
     * Returns the instance held for instanceId, using creator when there is none.
     */
    fun getOrCreate(instanceId: String, creator: () -> T): T
    fun remove(instanceId: String)
}
