package unnamed

import au.com.obvelix.pubapps.account.Account

import kotlinx.coroutines.flow.FlowCollector

class SubscribedStateCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Account.b> {
    override suspend fun emit(value: Account.b) {
        val isSubscribed = value is Account.b.b
        collector.emit(isSubscribed)
    }
}
