/*
 * DoneFilteringFlow wraps each caller's collector in this class.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Resource

/** Forwards only values whose status is DONE. */
class DoneFilteringCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Every value is cast to Resource.State, so a value that isn't a State throws
    // ClassCastException.
    if ((value as Resource.State<*>).status == Resource.Status.DONE) {
      collector.emit(value)
    }
  }
}
