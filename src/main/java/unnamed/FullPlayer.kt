/*
 * Draws the expanded media player as one scrolling-free column. From top to bottom it shows a
 * header row with the minimise button, a row of three episode action buttons, square artwork, the
 * title and up to three lines of description, a progress slider, two time labels, and a rewind,
 * play/pause and forward row. Button presses go straight to the passed lambdas and callback
 * objects. The time labels come from a flow that timeCallback supplies, collected as Compose state
 * so that each emission redraws them.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.mediaplayer.callback.ForwardCallback
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.RewindCallback
import au.com.obvelix.pubapps.mediaplayer.callback.SliderCallback
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry

/**
 * The expanded player: a header to minimise it with the episode's actions, the artwork, title and
 * description, the progress with its times, and rewind, play/pause and forward.
 */
@Composable
fun FullPlayer(
    entry: MediaEntry,
    playbackCallback: PlaybackCallback,
    sliderCallback: SliderCallback,
    timeCallback: TimeCallback,
    rewindCallback: RewindCallback,
    forwardCallback: ForwardCallback,
    modifier: Modifier = Modifier,
    onMinimiseClick: () -> Unit,
    onMarkAsPlayed: () -> Unit,
    onPodcastClick: () -> Unit,
    onEpisodeClick: () -> Unit,
) {
    // One spacing value both pads the column and separates its children.
    val spacing = dimensionResource(R.dimen.podcast_unit_large_spacing)
    // remember keyed on timeCallback keeps the same flow across recompositions, so collection
    // restarts only when a different callback is passed; until the first value arrives, time is
    // null.
    val time by remember(timeCallback) { timeCallback.observeTime() }.collectAsState(null)
    Column(modifier.fillMaxSize().background(NineTheme.colors.background).padding(spacing), verticalArrangement = Arrangement.spacedBy(spacing)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The test tag lets UI tests find the minimise button.
            IconButton(onClick = onMinimiseClick, modifier = Modifier.testTag("minimise_full_player")) {
                Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
            }
            Text(stringResource(R.string.now_playing), style = NineTheme.typography.titleSmall)
        }
        Row {
            TextButton(onClick = onMarkAsPlayed) { Text(stringResource(R.string.mark_as_played)) }
            TextButton(onClick = onPodcastClick) { Text(stringResource(R.string.go_to_podcast)) }
            TextButton(onClick = onEpisodeClick) { Text(stringResource(R.string.episode_details)) }
        }
        // An aspect ratio of 1 makes the artwork as tall as the full width.
        MediaThumbnail(entry, Modifier.fillMaxWidth().aspectRatio(1f))
        Text(entry.title, style = NineTheme.typography.titleLarge, color = NineTheme.colors.onSurface)
        // A null description becomes empty text, so the slot stays in the layout.
        Text(entry.description ?: "", maxLines = 3, style = NineTheme.typography.bodyMedium, color = NineTheme.colors.onSurfaceVariant)
        PlaybackSlider(sliderCallback, Modifier.fillMaxWidth())
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // The labels use the second and third components of the latest time value; while it is
            // null, both read 0:00.
            Text(formatTime(time?.second ?: 0L), style = NineTheme.typography.bodySmall)
            Text(formatTime(time?.third ?: 0L), style = NineTheme.typography.bodySmall)
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = rewindCallback::rewind) {
                Icon(painterResource(R.drawable.media_ic_rewind), contentDescription = stringResource(R.string.media_rewind))
            }
            // The trailing lambda is the content handed to PlaybackButton, here a spinner;
            // PlaybackButton decides when it shows.
            PlaybackButton(playbackCallback, Modifier.size(dimensionResource(R.dimen.podcast_play_button_size)).testTag("full_player_playback_button"), tint = NineTheme.colors.onSurface) {
                CircularProgressIndicator()
            }
            IconButton(onClick = forwardCallback::forward) {
                Icon(painterResource(R.drawable.media_ic_forward), contentDescription = stringResource(R.string.media_forward))
            }
        }
    }
}

/**
 * Drops the sub-second part and prints minutes and two-digit seconds without wrapping into hours;
 * for example, 3 725 000 ms gives 3725 s, which prints as "62:05".
 */
private fun formatTime(ms: Long): String = (ms / 1000L).let { "%d:%02d".format(it / 60, it % 60) }
