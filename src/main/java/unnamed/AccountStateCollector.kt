package unnamed

import au.com.obvelix.pubapps.account.Account

import kotlinx.coroutines.flow.FlowCollector

class AccountStateCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Account.AccountState> {
    /**
     * Only SignedInState maps to true; every other sync state reports false.
     */
    override suspend fun emit(value: Account.AccountState) {
        collector.emit(value is Account.AccountState.SignedInState)
    }
}
