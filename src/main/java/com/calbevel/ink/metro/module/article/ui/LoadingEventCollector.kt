package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.event.GlobalEvent

/**
 * A class that wraps an existing [FlowCollector], only emitting events tagged "loading_dialog".
 *
 * @param collector the collector to wrap.
 */
internal class LoadingEventCollector<in T : Any>(
    private val collector: FlowCollector<T?>
) : FlowCollector<T?> {

    /**
     * Events whose tag is anything other than "loading_dialog" are dropped and never reach the
     * wrapped collector.
     */
    override suspend fun emit(value: T?) {
        val validValue = (value as? GlobalEvent.LoadingDialogFragmentDismissed)?.tag == "loading_dialog"

        if (validValue) {
            collector.emit(value)
        }
    }
}
