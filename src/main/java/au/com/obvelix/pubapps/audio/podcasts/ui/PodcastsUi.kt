package au.com.obvelix.pubapps.audio.podcasts.ui

import android.content.Context
import androidx.compose.runtime.Composable
import au.com.obvelix.pubapps.audio.ui.AudioUi
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program
import unnamed.PodcastsScreen
import unnamed.PodcastsUiState
import unnamed.R
import unnamed.launchedEffect
import unnamed.rememberListState

interface PodcastsUi : AudioUi.Ui {
    val composable: (@Composable () -> Unit)?
        get() = {
            val state = uiState.value as PodcastsUiState
            val listState = rememberListState()
            val appLink = parameters?.getString("app_link", null)

            launchedEffect(state.scrollToTop) {
                // Resetting the flag after scrolling lets a later request scroll to the top again.
                if (state.scrollToTop) {
                    listState.scrollToItem(0)
                    uiState.value = state.copy(scrollToTop = false)
                }
            }

            // The app link is handled once, then cleared from the parameters.
            launchedEffect(appLink) {
                // This runs when appLink changes. The current composition still hands the original
                // value to PodcastsScreen.
                parameters?.putString("app_link", "")
            }

            PodcastsScreen(
                appLink = appLink,
                isRefreshing = state.isLoading,
                contentLoadedListener = { uiState.value = state.copy(isLoading = it) },
                listState = listState,
                showProgram = ::showProgram,
                showEpisode = ::showEpisode,
                showSnackBar = ::showSnackbar,
            )
        }

    override fun onContextAttached(context: Context?) {
        super.onContextAttached(context)
        // This assumes uiState holds a PodcastsUiState, or the cast throws. The title is null when
        // context is null.
        uiState.value = (uiState.value as PodcastsUiState)
            .copy(title = context?.getString(R.string.podcasts))
    }

    /**
     * These are no-ops by default; implementers such as PodcastsFragment supply the navigation.
     */
    fun showProgram(program: Program, appLink: String? = null) {
    }

    fun showEpisode(episode: Episode, appLink: String? = null) {
    }
}
