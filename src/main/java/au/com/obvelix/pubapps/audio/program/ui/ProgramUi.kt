/*
 * Shared screen logic for a program page; implementers provide the argument bundle, the uiState
 * holder and episode navigation. On attach, the name argument becomes the title. The composed
 * content reads uiState, scrolls to the top on request and writes the loading flag back. Episode
 * clicks and errors are routed to showEpisode and showSnackbar.
 */
package au.com.obvelix.pubapps.audio.program.ui

import android.content.Context
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import au.com.obvelix.pubapps.audio.ui.AudioUi
import au.com.obvelix.pubapps.podcasts.models.Episode
import unnamed.ProgramScreen

interface ProgramUi : AudioUi.Ui {

    /**
     * A missing bundle or a missing key both give "".
     */
    val id: String
        get() = parameters?.getString("id") ?: ""

    private val appLink: String
        get() = parameters?.getString("app_link") ?: ""

    private val name: String
        get() = parameters?.getString("name") ?: ""

    override fun onContextAttached(context: Context?) {
        super.onContextAttached(context)
        uiState.value = uiState.value.copy(title = name)
    }

    fun createContent(): @Composable (() -> Unit) = {
        val state = uiState.value
        val listState = rememberLazyListState()

        // Scrolls back to the top once when requested, then clears the request.
        LaunchedEffect(key1 = state.scrollToTop) {
            // Clearing the flag changes the key and relaunches the effect, so this guard stops a
            // second scroll.
            if (state.scrollToTop) {
                listState.animateScrollToItem(0, 0)
                uiState.value = uiState.value.copy(scrollToTop = false)
            }
        }

        ProgramScreen(
            id,
            appLink,
            state.isLoading, {
                // Stores the loading flag reported by ProgramScreen in the shared state, which
                // triggers recomposition.
                uiState.value = state.copy(isLoading = it)
            }, listState, onEpisodeClick = this::showEpisode, onShowError = this::showSnackbar
        )
    }

    /**
     * ProgramFragment implements this through the NavDelegate activity or the navigation
     * controller.
     */
    fun showEpisode(episode: Episode)

}
