/*
 * Turns each account state into a Boolean downstream: true only for SignedInState, false for any
 * other state or null.
 */
package unnamed

import au.com.obvelix.pubapps.account.Account

import kotlinx.coroutines.flow.FlowCollector

class SubscribedStateCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Account.AccountState?> {
    override suspend fun emit(value: Account.AccountState?) {
        val isSubscribed = value is Account.AccountState.SignedInState
        collector.emit(isSubscribed)
    }
}
