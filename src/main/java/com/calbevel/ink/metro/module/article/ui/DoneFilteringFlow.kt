package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the upstream values whose status is DONE. */
class DoneFilteringFlow<T>(private val flow: Flow<T>) : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) {
    // Each collect wraps its own collector, so every collector gets the filtering.
    flow.collect(DoneFilteringCollector(collector))
  }
}
