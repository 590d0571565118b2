package unnamed

import au.com.obvelix.pubapps.account.Account

import kotlinx.coroutines.flow.FlowCollector

class AccountStateCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Account.SyncState> {
    /**
     * Only SignedIn maps to true; every other sync state reports false.
     */
    override suspend fun emit(value: Account.SyncState) {
        collector.emit(value is Account.SyncState.SignedIn)
    }
}
