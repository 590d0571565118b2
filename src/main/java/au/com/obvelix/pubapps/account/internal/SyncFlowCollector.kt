package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a sync flow collector. Values are only passed on while the account has a current state,
 * otherwise they are dropped.
 *
 * @param[collector] The collector to pass values on to.
 * @param[accountImpl] The account impl for accessing the current state.
 */
internal class SyncFlowCollector(
    private val collector: FlowCollector<Any>,
    private val accountImpl: AccountImpl
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // The state is read again for each value rather than once at the start, so values arriving
        // after the state clears are dropped.
        accountImpl.authState ?: return
        collector.emit(value)
    }

}
