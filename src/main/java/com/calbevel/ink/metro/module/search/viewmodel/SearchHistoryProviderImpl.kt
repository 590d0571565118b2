/*
 * Keeps the search history as a JSON list in shared preferences and mirrors it in a StateFlow that
 * getHistory exposes. Each change reloads the stored list, edits it, saves it and then pushes the
 * result to the flow, so the stored and emitted lists match.
 */
package com.calbevel.ink.metro.module.search.viewmodel

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.extensions.addToFirst

class SearchHistoryProviderImpl(
    private val objectPersister: SharedPrefObjectPersister
) : SearchHistoryProvider {

    /**
     * Filled once from storage when the provider is built.
     */
    private val historyState = MutableStateFlow(loadHistory())

    override fun removeFromHistory(query: String) {
        val history = loadHistory().toMutableList()
        history.remove(query)
        objectPersister.saveObject(HISTORY_KEY, history)
        historyState.value = history
    }

    override fun clearHistory() {
        objectPersister.removeObject(HISTORY_KEY)
        historyState.value = emptyList()
    }

    override fun addToHistory(query: String, limit: Int) {
        val history = loadHistory().toMutableList()
        // Matching ignores case, so adding "Kotlin" after "kotlin" leaves a single entry with the
        // new spelling.
        history.find { it.lowercase() == query.lowercase() }?.let { history.remove(it) }
        history.addToFirst(query)
        // Only one entry is dropped per call, so the list shrinks by at most one each time.
        if (history.size > limit) {
            history.removeAt(history.lastIndex)
        }
        objectPersister.saveObject(HISTORY_KEY, history)
        historyState.value = history
    }

    fun loadHistory(): List<String> =
        if (objectPersister.hasKey(HISTORY_KEY)) {
            objectPersister.gson.fromJson(
                objectPersister.sharedPreferences.getString(HISTORY_KEY, null),
                object : TypeToken<List<String>>() {}.type
            )
        } else {
            emptyList()
        }

    override fun getHistory(): Flow<List<String>> = historyState

    private companion object {
        const val HISTORY_KEY = "searchHistory"
    }
}
