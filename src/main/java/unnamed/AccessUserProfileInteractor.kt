/*
 * Turns the purchase stream from Access into two boolean streams. Each upstream UserType value is
 * mapped by a small wrapper Flow whose collector forwards one derived boolean per value, in order,
 * to the downstream collector. Nothing is cached, so every collect re-collects the flow that was
 * obtained when the method was called.
 */
package unnamed

import au.com.obvelix.pubapps.access.Access
import com.calbevel.ink.metro.access.interactor.UserProfileInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccessUserProfileInteractor(private val access: Access) : UserProfileInteractor {
    override fun observeUserProfile(): Flow<Boolean> = HasSessionFlow(access.observePurchases())

    override fun isLoggedIn(): Flow<Boolean> = LoggedInFlow(access.observePurchases())

    private class LoggedInFlow(private val flow: Flow<UserType?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(LoggedInFlowCollector(collector))
        }
        private class LoggedInFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<UserType?> {
            override suspend fun emit(value: UserType?) {
                // A null upstream value, or a value with a null profile, emits false.
                collector.emit(value?.profile != null)
            }
        }
    }

    private class HasSessionFlow(private val flow: Flow<UserType?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(HasSessionFlowCollector(collector))
        }
        private class HasSessionFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<UserType?> {
            override suspend fun emit(purchase: UserType?) {
                // Only the Subscriber case counts, so any other UserType or a null purchase emits
                // false.
                val hasSession = purchase is UserType.Subscriber

                collector.emit(hasSession)
            }
        }
    }
}
