package unnamed

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Turns the paging library's load states into the feed's PageLoadState: the refresh state is the
 * first load, the append state the next page.
 */
object LoadStateMapper {
    fun toPageLoadState(loadStates: CombinedLoadStates): PageLoadState {
        val refresh = loadStates.refresh
        val append = loadStates.append
        return when {
            refresh is LoadState.Error ->
                PageLoadState.ErrorState(LoadPhase.FIRST_LOAD, 0, refresh.error, refresh.error.message)
            refresh is LoadState.Loading -> PageLoadState.Loading(LoadPhase.FIRST_LOAD, 0)
            append is LoadState.Error ->
                PageLoadState.ErrorState(LoadPhase.LOAD_MORE, 0, append.error, append.error.message)
            append is LoadState.Loading -> PageLoadState.Loading(LoadPhase.LOAD_MORE, 0)
            else -> PageLoadState.SuccessState(LoadPhase.FIRST_LOAD, 0)
        }
    }
}

fun CombinedLoadStates.toLoadState(): PageLoadState = LoadStateMapper.toPageLoadState(this)

/**
 * The footer row shows while a next page loads or after it failed.
 */
object FooterVisibility {
    fun isVisible(loadState: PageLoadState): Boolean =
        loadState.loadState == LoadPhase.LOAD_MORE && loadState !is PageLoadState.SuccessState
}

/**
 * A read-only view of a click stream.
 */
fun <T> MutableSharedFlow<T>.toFlow(): Flow<T> = asSharedFlow()

/**
 * Which load a PageLoadState reports: the first page or a further one.
 */
enum class LoadPhase {
    FIRST_LOAD,
    LOAD_MORE,
}
