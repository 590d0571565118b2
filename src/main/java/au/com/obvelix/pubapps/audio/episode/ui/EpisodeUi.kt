/*
 * Supplies the Compose content for an episode screen. It reads the episode id and app link from
 * the UI parameters, renders EpisodeScreen with them, and links that screen to the shared uiState.
 * Loading changes reported by the screen are written back into uiState, and a scrollToTop request
 * in uiState scrolls the screen back to the top.
 */
package au.com.obvelix.pubapps.audio.episode.ui

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import au.com.obvelix.pubapps.audio.ui.AudioUi
import unnamed.EpisodeScreen

public interface EpisodeUi : AudioUi.Ui {

    /**
     * Falls back to an empty string when parameters are null or lack the key, so EpisodeScreen
     * always gets a non-null id.
     */
    public val episodeId: String get() = parameters?.getString(BUNDLE_EPISODE_ID, "") ?: ""

    public val appLink: String get() = parameters?.getString(BUNDLE_APP_LINK, "") ?: ""

    public val composable: @Composable (() -> Unit) get() = {
        val state = uiState.value

        val scrollState = rememberScrollState()

        // monitor state
        val requestScrollToTop = state.scrollToTop
        LaunchedEffect(requestScrollToTop) {
            // The effect runs again whenever scrollToTop changes, and it scrolls only when the
            // flag is true.
            if (state.scrollToTop) {
                scrollState.animateScrollTo(0)
                // Setting the flag back to false after scrolling stops the same request from
                // firing again.
                uiState.value = state.copy(scrollToTop = false)
            }
        }
        val id = episodeId
        val link = appLink
        EpisodeScreen(
            id = id,
            appLink = link,
            refreshing = state.isLoading,
            onRefreshing = { uiState.value = state.copy(isLoading = it) },
            scrollState = scrollState,
            onShowError = ::showSnackbar
        )
    }

    public companion object {
        public const val BUNDLE_EPISODE_ID: String = "id"
        public const val BUNDLE_APP_LINK: String = "app_link"
    }
}
