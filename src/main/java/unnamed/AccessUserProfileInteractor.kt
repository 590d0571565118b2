package unnamed

import au.com.obvelix.pubapps.access.Access
import com.calbevel.ink.metro.access.interactor.UserProfileInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccessUserProfileInteractor(private val access: Access) : UserProfileInteractor {
    override fun observeUserProfile(): Flow<Boolean> = HasSessionFlow(access.observePurchases())

    override fun isLoggedIn(): Flow<Boolean> = LoggedInFlow(access.observePurchases())

    private class LoggedInFlow(private val flow: Flow<UserState?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(LoggedInFlowCollector(collector))
        }
        private class LoggedInFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<UserState?> {
            override suspend fun emit(value: UserState?) {
                collector.emit(value?.user != null)
            }
        }
    }

    private class HasSessionFlow(private val flow: Flow<UserState?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(HasSessionFlowCollector(collector))
        }
        private class HasSessionFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<UserState?> {
            override suspend fun emit(purchase: UserState?) {
                val hasSession = purchase is UserState.Active

                collector.emit(hasSession)
            }
        }
    }
}
