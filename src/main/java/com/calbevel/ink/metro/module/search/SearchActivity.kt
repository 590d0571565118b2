/*
 * Hosts the search screen as Compose content inside a FrameLayout container. It logs a search view
 * on each creation and routes item selection and back navigation from the composable list to the
 * activity. The view model is scoped to the activity.
 */
package com.calbevel.ink.metro.module.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import uicomponents.model.feeditem.SearchFeedItemModel
import unnamed.AppTheme
import unnamed.R
import unnamed.SearchFeedItems
import unnamed.SearchViewModel

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {

    private val viewModel: SearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so recreation after a configuration change logs the view again.
        viewModel.trackSearchView()

        val container = findViewById<FrameLayout>(R.id.layout_container)
        val composeView = ComposeView(this).apply {
            setContent(content = { SearchActivityContent() })
        }
        // Clears any views already in the container, so only one ComposeView is ever attached.
        if (container.childCount > 0) {
            container.removeAllViews()
        }
        container.addView(composeView)
    }

    @Composable
    private fun SearchActivityContent() {
        AppTheme {
            SearchScaffold()
        }
    }

    @Composable
    private fun SearchScaffold() {
        SearchFeedItems(
            onSearchItemSelected = this::openSearchResult,
            onNavigateBack = this::navigateBack
        )
    }

    private fun navigateBack() {
        // The click is tracked before back is dispatched, so the event is recorded even if the
        // back handling finishes the activity.
        viewModel.trackBackClick()
        onBackPressedDispatcher.onBackPressed()
    }

    private fun openSearchResult(position: Int, newsFeedItemModel: SearchFeedItemModel) {
        // The position is not used; only the selected item is passed on to handleSearchItem.
        handleSearchItem(this, newsFeedItemModel)
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
