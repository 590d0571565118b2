/*
 * Supplies the default Compose content for the podcasts screen on top of AudioUi.Ui's uiState and
 * parameters. The composable reads uiState, handles a scroll-to-top request and a one-shot app
 * link, and renders PodcastsScreen. Selections go to showProgram and showEpisode, which
 * implementers override, and errors go to showSnackbar.
 */
package au.com.obvelix.pubapps.audio.podcasts.ui

import android.content.Context
import androidx.compose.runtime.Composable
import au.com.obvelix.pubapps.audio.ui.AudioUi
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program
import unnamed.PodcastsScreen
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import unnamed.R

interface PodcastsUi : AudioUi.Ui {
    val composable: (@Composable () -> Unit)?
        get() = {
            val state = uiState.value
            val listState = rememberLazyListState()
            val appLink = parameters?.getString("app_link", null)

            LaunchedEffect(state.scrollToTop) {
                // The effect is keyed on the flag. Resetting it to false after scrolling to item 0
                // lets a later true start the effect again.
                if (state.scrollToTop) {
                    listState.scrollToItem(0)
                    // This copies the state captured in this composition, so other fields take
                    // their values from that moment.
                    uiState.value = state.copy(scrollToTop = false)
                }
            }

            // The app link is handled once, then cleared from the parameters.
            LaunchedEffect(appLink) {
                // Later compositions read "" instead of the original link, so PodcastsScreen sees
                // the link only once.
                parameters?.putString("app_link", "")
            }

            PodcastsScreen(
                appLink = appLink,
                refreshing = state.isLoading,
                onRefreshing = { uiState.value = state.copy(isLoading = it) },
                listState = listState,
                onProgramSelected = ::showProgram,
                onEpisodeSelected = ::showEpisode,
                onShowError = ::showSnackbar,
            )
        }

    override fun onContextAttached(context: Context?) {
        super.onContextAttached(context)
        // The title is set after the superclass setup runs; a null context leaves the title null.
        uiState.value = uiState.value
            .copy(title = context?.getString(R.string.podcasts))
    }

    /**
     * Empty defaults do nothing until an implementer, such as PodcastsFragment, overrides them.
     */
    fun showProgram(program: Program, appLink: String? = null) {
    }

    fun showEpisode(episode: Episode, appLink: String? = null) {
    }
}
