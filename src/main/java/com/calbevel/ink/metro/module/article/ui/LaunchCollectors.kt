package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches separate coroutines for each collector:
 *  1. Flag → set loading state on true
 *  2. State → set success state with the entry status
 *  3. Result status → forward to fragment handler
 */
class LaunchCollectors(
    private val fragment: ArticleFragment
) {
    /**
     * Each collect suspends until its flow ends, so run in sequence one would block the next.
     */
    suspend fun run(scope: CoroutineScope) {
        // Three separate launches let all collectors run at once; run returns without waiting.
        scope.launch {
            CollectFlagFlow(fragment).run()
        }
        scope.launch {
            CollectStateFlow(fragment).run()
        }
        scope.launch {
            CollectResultStatus(fragment).run()
        }
    }
}
