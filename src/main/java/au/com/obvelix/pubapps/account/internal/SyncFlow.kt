package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a sync flow so that its values are only passed on while the account has a current state.
 */
internal class SyncFlow(
    private val flow: Flow<Any>,
    private val accountImpl: AccountImpl
) : Flow<Any> {

    /**
     * Each collection wraps the downstream collector anew, so the state check applies to every
     * value of every collection.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(SyncFlowCollector(collector, accountImpl))
    }

}
