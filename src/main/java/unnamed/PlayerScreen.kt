package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import au.com.obvelix.pubapps.compose.theme.NineTheme

/**
 * The player sheet's content: the mini player and the full player stacked in one Box, chosen by
 * the sheet's expansion from 0 (collapsed) to 1 (expanded). Both show while the sheet moves.
 */
@Composable
fun PlayerScreen(
    viewModel: PlayerViewModel,
    onCloseFullPlayer: () -> Unit,
    onMiniPlayerClick: () -> Unit,
    onMarkAsPlayed: () -> Unit,
    onPodcastClick: () -> Unit,
    onEpisodeClick: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val progress = state.fullPlayerOffset
    // The Box is painted only while the mini player shows; the full player paints its own.
    Box(Modifier.fillMaxSize().then(if (progress < 1f) Modifier.background(NineTheme.colors.background) else Modifier)) {
        if (progress < 1f) {
            MiniPlayer(
                state.mediaEntry, viewModel, viewModel, onMiniPlayerClick, { viewModel.dismiss(true) },
                Modifier.padding(horizontal = dimensionResource(R.dimen.podcast_unit_small_spacing))
                    .padding(top = dimensionResource(R.dimen.mini_player_shadow_top_spacing))
            )
        }
        if (progress > 0f) {
            // Fades in as the sheet expands.
            FullPlayer(
                state.mediaEntry, viewModel, viewModel, viewModel, viewModel, viewModel, Modifier.alpha(progress),
                onCloseFullPlayer, onMarkAsPlayed, onPodcastClick, onEpisodeClick
            )
        }
    }
}
