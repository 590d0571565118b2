package com.moengage.core.internal.collection

import unnamed.Attributes

/**
 * Responsible for managing a collection of data by storing as Key Value pairs.
 * Query data by passing a key for it
 *
 */
internal interface Data {
    /**
     * Add a new key-value to the collection.
     *
     * @param key Unique Key for storing the data.
     * @param value Value corresponding to the unique key.
     */
    fun putValue(key: String, value: Any?)

    /**
     * Returns a requested attribute or returns the default if not found.
     *
     * @param key Requested key.
     * @param defaultValue which will be returned if the key does not exist.
     */
    fun getAttributeOrDefault(key: String, defaultValue: Attributes): Attributes

    /**
     * Fetches a requested key from the data collection
     *
     * @param key Unique data storing key.
     * @return Value associated with the key. NULL if not found.
     */
    fun getObject(key: String): Any?

    /**
     * Returns all the data in the collection in form of a Map.
     *
     * @return All the data available in the collection.
     */
    fun getAll(): Map<String, Any?>

    /**
     * Returns stored data as String
     *
     * @param key Requested data key.
     * @return value associated with the key. NULL if not found.
     */
    fun getString(key: String): String?

    /**
     * Returns stored data as Map<String, Any?>
     *
     * @param key Requested data key.
     * @return value associated with the key. NULL if not found.
     */
    fun getMap(key: String): Map<String, Any?>?


    /**
     * Returns stored data as Long
     *
     * @param key Requested data key.
     * @param defaultValue which will be returned if the key does not exist.
     * @return the long value present for the given key, if not found return
     * the provided default value.
     */
    fun getLong(key: String, defaultValue: Long): Long

    /**
     * Returns stored data as Boolean
     *
     * @param key Requested data key.
     * @return the boolean value present for the given key.
     */
    fun getBoolean(key: String): Boolean?

    /**
     * Returns stored data as Boolean
     *
     * @param key Requested data key.
     * @param defaultValue which will be returned if the key does not exist.
     * @return the boolean value present for the given key, if not found return
     * the provided default value.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
}
