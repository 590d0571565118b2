/*
 * Wraps an upstream pair flow so every collection filters its items through FilteringCollector
 * against the given account.
 */
package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(val upstream: Flow<Pair<*, *>>, val account: AccountImpl) :
  Flow<Pair<*, *>> {
  override suspend fun collect(collector: FlowCollector<Pair<*, *>>) {
    upstream.collect(FilteringCollector(collector, account))
  }
}
