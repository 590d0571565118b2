/*
 * Contract for a store of past search queries: add with an optional cap, which defaults to
 * HISTORY_LIMIT (10), remove one, clear all, or observe the list as a Flow.
 */
package com.calbevel.ink.metro.module.search.viewmodel

import kotlinx.coroutines.flow.Flow

/**
 * Recent search queries, newest first.
 */
interface SearchHistoryProvider {
    fun removeFromHistory(query: String)

    fun clearHistory()

    fun addToHistory(query: String, limit: Int = HISTORY_LIMIT)

    fun getHistory(): Flow<List<String>>

    companion object {
        const val HISTORY_LIMIT = 10
    }
}
