package unnamed

import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.podcasts.models.Episode

/**
 * State of an episode embedded in an article: the loaded episode, or the message of the failed
 * load.
 */
data class EpisodeEmbedUiState(
    val episode: Episode? = null,
    val errorMessage: String? = null
) : UiState
