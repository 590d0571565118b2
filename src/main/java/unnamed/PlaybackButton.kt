/*
 * Compose controls for the player: a play or pause button, a seek slider and an artwork thumbnail.
 * Each remembers its callback flow against its inputs, so the flow is rebuilt only when they
 * change, and taps go back through the same callback.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.SliderCallback
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import coil3.compose.AsyncImage
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Pause while mediaEntry plays, the loading content while it loads again, play otherwise. A tap
 * pauses a playing entry and plays (or resumes) one that is not loading. A null entry matches
 * whatever the player holds.
 */
@Composable
fun PlaybackButton(
    callback: PlaybackCallback,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    mediaEntry: MediaEntry? = null,
    tint: Color = Color.Unspecified,
    loadingContent: @Composable () -> Unit,
) {
    val id = mediaEntry?.id
    // Emissions carry the entry id first, compared ignoring case; a null or blank id accepts every
    // emission, and the state is false until one passes.
    val playing by remember(callback, id) {
        callback.playback.filter { id.isNullOrBlank() || it.first.equals(id, true) }.map { it.second }
    }.collectAsState(false)
    val loading by remember(callback, id) {
        // The entry counts as loading only when both flags in the emission are true.
        callback.isLoading.filter { id.isNullOrBlank() || it.first.equals(id, true) }.map { it.second && it.third }
    }.collectAsState(false)
    Box(modifier.clickable {
        // While playing, a tap stops even if loading is set; while not playing, taps are ignored
        // until loading ends.
        if (playing) callback.onPlaybackStopped() else if (!loading) callback.onEntryChanged(mediaEntry)
    }.padding(contentPadding), contentAlignment = Alignment.Center) {
        // Playing takes precedence, so a playing entry shows pause even while the loading flag is
        // set.
        if (!playing && loading) {
            loadingContent()
        } else {
            Icon(
                painterResource(if (playing) R.drawable.media_ic_pause else R.drawable.media_ic_play),
                contentDescription = stringResource(R.string.media_play),
                tint = tint,
            )
        }
    }
}

/** The played fraction of the current entry; dragging seeks. */
@Composable
fun PlaybackSlider(callback: SliderCallback, modifier: Modifier = Modifier, colors: SliderColors = SliderDefaults.colors()) {
    // The slider's default range is 0 to 1, so the value is taken as a fraction; it starts at 0
    // and each drag step calls onSeek with true.
    val progress by remember(callback) { callback.observeSlider().map { it.second } }.collectAsState(0f)
    Slider(
        value = progress,
        onValueChange = { callback.onSeek(it, true) },
        modifier = modifier,
        colors = colors,
    )
}

/** The entry's artwork, cropped to the given size. */
@Composable
fun MediaThumbnail(entry: MediaEntry, modifier: Modifier = Modifier) {
    // A null URL is passed as an empty string; the placeholder shows while loading, the broken
    // image on failure.
    AsyncImage(
        model = entry.thumbnailUrl ?: "",
        contentDescription = stringResource(R.string.episode_image),
        modifier = modifier,
        contentScale = ContentScale.Crop,
        placeholder = painterResource(R.drawable.podcast_image_placeholder),
        error = painterResource(R.drawable.podcast_image_broken),
    )
}
