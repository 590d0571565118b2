/*
 * Draws the search screen from two sources the view model provides: its results state, which picks
 * the branch shown, and its article paging flow, which feeds an AsyncPagingDataDiffer. Each page
 * update copies the differ's loaded items into Compose state, so the result list recomposes. The
 * differ's load states go back to viewModel.onLoadStates, starting from idle ones before any real
 * state arrives. Private helpers draw the sort chips, one result row and an optional error line,
 * and define how results are matched when pages are diffed.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import uicomponents.model.feeditem.SearchFeedItemModel

/**
 * The search screen: the search field, then recent searches, the results with their sort, or the
 * loading, empty and error states, as the view model's state says. A result tap reports its
 * position and item to onSearchItemSelected after the click is tracked.
 */
@Composable
fun SearchFeedItems(
    onSearchItemSelected: (Int, SearchFeedItemModel) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: SearchViewModel = viewModel(),
) {
    // Needed by create(...) below, which reads the search page title from string resources.
    val context = LocalContext.current
    // Each new state the view model emits recomposes the screen and can switch the branch drawn
    // below.
    val state by viewModel.getResultsState().collectAsState()
    // The pages are diffed off the main thread; the list below reads the loaded snapshot.
    val differ = remember {
        // Remembered so one differ outlives recompositions; the three effects keyed on it
        // therefore start once and keep collecting while it stays the same.
        AsyncPagingDataDiffer(SearchItemDiffCallback, SearchNoopUpdateCallback)
    }
    // The differ's contents are not Compose state, so writing its snapshot into this variable is
    // what makes the list below recompose.
    var items by remember { mutableStateOf(emptyList<SearchFeedItemModel>()) }
    // collectLatest stops submitting an older PagingData as soon as a newer one arrives, for
    // example after a new query or sort.
    LaunchedEffect(differ) { viewModel.getArticlesFlow().collectLatest { differ.submitData(it) } }
    // snapshot().items holds only the loaded items, without placeholders, so the list size counts
    // real results.
    LaunchedEffect(differ) { differ.onPagesUpdatedFlow.collect { items = differ.snapshot().items } }
    // Until a search is submitted the pages are empty ones, which carry no load states: the screen
    // starts from idle ones, so it shows the recent searches (or the initial state) meanwhile.
    LaunchedEffect(differ) { differ.loadStateFlow.onStart { emit(SearchIdleLoadStates) }.collect { viewModel.onLoadStates(it) } }

    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        // Typing and submitting passes false as the second argument; tapping a recent search below
        // passes true.
        SearchTextField(
            modifier = Modifier.padding(dimensionResource(R.dimen.medium_padding)),
            state = viewModel.getSearchFieldState(),
            onSearch = { viewModel.submitSearch(it, false) },
            onBackClick = onNavigateBack,
            onClear = {
                viewModel.trackClearClick()
                viewModel.clearSearchField()
            },
            isAiSearch = viewModel.isSemanticSearchEnabled()
        )
        // The state is copied into a local so each branch can smart-cast it, which a delegated
        // property does not allow.
        when (val current = state) {
            is SearchState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // While loading, the spinner is centred in the whole space below the search field.
                CircularProgressIndicator()
            }

            is SearchState.Initial -> SearchErrorText(current.error)

            is SearchState.RecentSearches -> LazyColumn {
                // The error line goes above the recents heading; for a null error nothing is
                // drawn.
                item { SearchErrorText(current.error) }
                item {
                    Text(
                        text = stringResource(R.string.search_screen_recents_heading),
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.padding(dimensionResource(R.dimen.medium_padding))
                    )
                }
                // Tapping a row runs that query again; the close icon inside the row has its own
                // click, which removes only that query from the recents.
                items(current.queries) { query ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.submitSearch(query, true) }
                            .padding(dimensionResource(R.dimen.medium_padding)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = query, modifier = Modifier.weight(1f))
                        Icon(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = stringResource(R.string.search_screen_clear_content_desc),
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.search_field_height))
                                .clickable { viewModel.removeRecentSearch(query) }
                                .padding(dimensionResource(R.dimen.medium_padding))
                        )
                    }
                    HorizontalDivider()
                }
            }

            is SearchState.Empty -> Column {
                // An error, if any, is shown above the no-results text.
                SearchErrorText(current.error)
                Text(
                    text = stringResource(R.string.search_results_none),
                    modifier = Modifier.padding(dimensionResource(R.dimen.medium_padding))
                )
            }

            is SearchState.Items -> LazyColumn {
                // Only an Error is shown at the top and only a Footer at the bottom, so a given
                // error appears in exactly one place.
                item { SearchErrorText(current.error.takeIf { it is SearchError.Error }) }
                item {
                    // A chip tap hands the chosen sort to the view model, which runs the search
                    // again with it.
                    SearchSortRow(current.sortType) { viewModel.setPendingSort(it) }
                }
                // The count comes from the snapshot; an index the differ does not cover, or one it
                // returns as null, falls back to the snapshot's item.
                items(items.size) { index ->
                    // Reading through the differ tells the pager which item is shown, so the next
                    // page loads as the list nears its end.
                    val item = (if (index < differ.itemCount) differ.getItem(index) else null) ?: items[index]
                    SearchResultItem(item) {
                        // The view model gets the whole loaded list, then the click is tracked,
                        // then the selection is reported, in that order.
                        viewModel.setArticlePositions(items)
                        // The second argument is true for an in-app article and false for an
                        // external one.
                        viewModel.trackResultClick(create(item, context, index), !item.isExternalArticle)
                        onSearchItemSelected(index, item)
                    }
                    HorizontalDivider()
                }
                // A spinner after the last result shows while a further page is loading.
                if (current.appendLoading) {
                    item {
                        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }
                // A failed further page shows its message after the results and any spinner.
                item { SearchErrorText(current.error.takeIf { it is SearchError.Footer }) }
            }
        }
    }
}

/**
 * The sort choice above the results; choosing a sort asks the view model to search again with it.
 */
@Composable
private fun SearchSortRow(sortType: SearchSortType, onSortSelected: (SearchSortType) -> Unit) {
    // A label followed by two chips; the chip matching the current sort is drawn selected.
    Row(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.medium_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(R.string.search_sort_by_label))
        FilterChip(
            selected = sortType == SearchSortType.RELEVANCE,
            onClick = { onSortSelected(SearchSortType.RELEVANCE) },
            label = { Text(stringResource(R.string.search_sort_type_relevance)) },
            modifier = Modifier.padding(start = dimensionResource(R.dimen.medium_padding))
        )
        FilterChip(
            selected = sortType == SearchSortType.MOST_RECENT,
            onClick = { onSortSelected(SearchSortType.MOST_RECENT) },
            label = { Text(stringResource(R.string.search_sort_type_latest)) },
            modifier = Modifier.padding(start = dimensionResource(R.dimen.medium_padding))
        )
    }
}

@Composable
private fun SearchResultItem(item: SearchFeedItemModel, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(dimensionResource(R.dimen.medium_padding))
    ) {
        // Results without a section name show only the headline.
        if (item.sectionName.isNotEmpty()) {
            Text(text = item.sectionName, style = MaterialTheme.typography.labelMedium)
        }
        Text(text = item.headline, style = MaterialTheme.typography.titleMedium)
    }
}

@Composable
private fun SearchErrorText(error: SearchError?) {
    // A null error draws nothing, which lets callers pass the result of takeIf directly.
    if (error != null) {
        Text(
            text = error.message,
            color = MaterialTheme.colorScheme.error,
            modifier = Modifier.padding(dimensionResource(R.dimen.medium_padding))
        )
    }
}

/**
 * NotLoading(false) means not loading and not at the end; the same state serves as refresh,
 * prepend, append and each source state, with no mediator states.
 */
private val SearchIdleLoadStates = LoadState.NotLoading(false).let {
    CombinedLoadStates(it, it, it, LoadStates(it, it, it))
}

private object SearchItemDiffCallback : DiffUtil.ItemCallback<SearchFeedItemModel>() {
    /**
     * Two results count as the same item when their ids match, so a reloaded page keeps rows in
     * place.
     */
    override fun areItemsTheSame(oldItem: SearchFeedItemModel, newItem: SearchFeedItemModel) =
        oldItem.id == newItem.id

    /**
     * A matched item counts as changed when equals finds any difference.
     */
    override fun areContentsTheSame(oldItem: SearchFeedItemModel, newItem: SearchFeedItemModel) =
        oldItem == newItem
}

/**
 * The list is redrawn from the differ's snapshot, so the item-level updates need no handling.
 */
private object SearchNoopUpdateCallback : ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) {}
    override fun onRemoved(position: Int, count: Int) {}
    override fun onMoved(fromPosition: Int, toPosition: Int) {}
    override fun onChanged(position: Int, count: Int, payload: Any?) {}
}
