package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes the last visible list item and requests a load-more page when the
 * user reaches the end of the list and more items are not already loading.
 */
internal class LoadMoreEffect(
    private val listState: LazyListState,
    private val isLoadingMore: () -> Boolean,
    private val onLoadMore: () -> Unit,
) {
    private class LoadMoreCollector(
        private val isLoadingMore: () -> Boolean,
        private val onLoadMore: () -> Unit,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // The flag is read when the end is reached, so a load still running is seen.
            if (value && !isLoadingMore()) onLoadMore()
        }
    }

    suspend fun run() {
        // snapshotFlow emits only when the value changes, so onLoadMore fires once each time the
        // last item becomes visible, not on every scroll frame.
        val shouldLoadMore = snapshotFlow { listState.isLastItemVisible }
        shouldLoadMore.collect(LoadMoreCollector(isLoadingMore, onLoadMore))
    }

    companion object {
        private val LazyListState.isLastItemVisible: Boolean
            get() {
                // Indices count every list item, including spacers and headers. An empty list
                // never counts as reaching the end.
                val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index
                val totalItemCount = layoutInfo.totalItemsCount
                return lastVisibleItemIndex != null &&
                    lastVisibleItemIndex == totalItemCount - 1 &&
                    totalItemCount > 0
            }
    }
}
