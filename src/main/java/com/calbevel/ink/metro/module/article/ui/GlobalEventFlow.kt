package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that passes on only the loading dialog dismissed events of [flow].
 */
internal class GlobalEventFlow<out T : Any>(
    private val flow: Flow<T?>
) : Flow<T?> {

    override suspend fun collect(
        collector: FlowCollector<T?>
    ) = flow.collect(GlobalEventCollector(collector))
}
