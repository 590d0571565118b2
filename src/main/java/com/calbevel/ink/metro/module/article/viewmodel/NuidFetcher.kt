/*
 * Reads a single nuid value from the repository.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.firstOrNull

class NuidFetcher(
    private val model: ArticleViewModel
) {
    /**
     * Takes the first emission and stops collecting; returns null if the flow completes empty.
     */
    suspend fun fetch() =
        model.nuidRepository.nuid().firstOrNull()
}
