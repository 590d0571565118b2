/*
 * UI state holding the list of recommended stories, empty by default.
 */
package unnamed

import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState

data class RelatedUiState(
    val stories: List<RecommendedStory> = emptyList()
) : UiState
