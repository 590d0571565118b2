/*
 * Gets a nuid string and falls back to an empty string.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds

class NuidWithTimeout(
    private val model: ArticleViewModel
) {
    suspend fun get(): String {
        // Under restricted policy the repository is never queried.
        if (model.gdprPolicy.isRestricted()) {
            return ""
        }
        // Waits at most 3000 ms. A timeout or an empty flow both give "".
        return withTimeoutOrNull(3000L.milliseconds) {
            NuidFetcher(model).fetch()
        } ?: ""
    }
}
