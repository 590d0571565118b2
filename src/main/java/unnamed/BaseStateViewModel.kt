package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * A view model holding one immutable state of type [T]; screens collect [uiState], subclasses
 * replace the state through [setState] or [updateState].
 */
abstract class BaseStateViewModel<T>(initState: T) : ViewModel() {

    protected val stateFlow: MutableStateFlow<T> = MutableStateFlow(initState)

    val uiState: StateFlow<T> = stateFlow.asStateFlow()

    /**
     * The current state.
     */
    val state: T
        get() = stateFlow.value

    protected fun currentState(): T = stateFlow.value

    protected fun setState(reducer: T.() -> T) {
        stateFlow.update { it.reducer() }
    }

    protected fun updateState(reducer: T.() -> T) = setState(reducer)
}
