package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that passes on only the loading dialog events of [flow].
 */
internal class LoadingEventFlow<out T : Any>(
    private val flow: Flow<T?>
) : Flow<T?> {

    /**
     * Each collection wraps the given collector afresh, so the filter applies to every collector.
     */
    override suspend fun collect(
        collector: FlowCollector<T?>
    ) = flow.collect(LoadingEventCollector(collector))
}
