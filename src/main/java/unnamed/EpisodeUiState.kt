/*
 * UI state for one episode: the episode, an error message and an error event, each null by
 * default.
 */
package unnamed

import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.podcasts.models.Episode

data class EpisodeUiState(
    val episode: Episode? = null,
    val errorMessage: String? = null,
    val errorEvent: ErrorEvent? = null,
) : UiState
