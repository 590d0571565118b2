package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that forwards only true values to the real collector.
 */
class BooleanFilterCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values are dropped, so the wrapped collector only ever receives true.
        if (value) collector.emit(value)
    }
}
