package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet

class InMemoryCacheState {
    private val state = MutableStateFlow<CacheState>(UninitializedState)

    val currentState: CacheState
        get() = state.value

    val flow: Flow<CacheState>
        get() = state

    /**
     * Returns the state actually kept, which may be the old one. For example, DataState version 3
     * stays over a new version 3. updateAndGet may rerun the lambda on contention, so it must stay
     * side-effect free.
     */
    fun updateState(newState: CacheState): CacheState =
        state.updateAndGet { old ->
            when (old) {
                // A failed read is always replaced by the new state
                is ReadErrorState -> newState
                // Cached data is only replaced by a state with a higher version
                is DataState -> if (newState.version > old.version) newState else old
                is FinalState -> old
                is InvalidCacheState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                UninitializedState -> newState
            }
        }
}
