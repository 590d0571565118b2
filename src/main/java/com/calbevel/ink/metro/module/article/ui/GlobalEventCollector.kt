package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.event.GlobalEvent

/**
 * A class that wraps an existing [FlowCollector], only emitting loading dialog dismissed events.
 *
 * @param collector the collector to wrap.
 */
internal class GlobalEventCollector<in T : Any>(
    private val collector: FlowCollector<T?>
) : FlowCollector<T?> {

    /**
     * Null values and every other event type are dropped without error. Matching events pass
     * through unchanged.
     */
    override suspend fun emit(value: T?) {
        if (value is GlobalEvent.LoadingDialogFragmentDismissed) {
            collector.emit(value)
        }
    }
}
