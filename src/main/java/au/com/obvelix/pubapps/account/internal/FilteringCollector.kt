/*
 * Forwards pairs downstream only while account.authState is non-null, checked again for each item;
 * other pairs are dropped.
 */
package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector(val collector: FlowCollector<Pair<*, *>>, val account: AccountImpl) :
  FlowCollector<Pair<*, *>> {
  override suspend fun emit(value: Pair<*, *>) {
    if (account.authState != null) collector.emit(value)
  }
}
