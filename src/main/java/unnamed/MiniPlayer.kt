/*
 * Renders a compact player card for one MediaEntry: a thumbnail, a bold title that scrolls once as
 * a marquee, a one-line description, a playback button, a close button and a progress slider
 * underneath. The playing state comes from the playback flow of playbackCallback. When it changes
 * from false to true, a saved counter is bumped, and the counter re-keys the title so its one-shot
 * marquee starts over. MarqueeText chooses between scrolling, a static fade and a plain ellipsis,
 * and withFadingEdge makes the fade by masking the text's trailing edge.
 */
package unnamed

import androidx.compose.foundation.MarqueeAnimationMode
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.SliderCallback
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry

@Composable
fun MiniPlayer(entry: MediaEntry, playbackCallback: PlaybackCallback, sliderCallback: SliderCallback, onPlayerClick: () -> Unit, onCloseClick: () -> Unit, modifier: Modifier = Modifier) {
    // The flow is collected with null as its starting value, so the player counts as not playing
    // until the first emission and whenever null is emitted. Otherwise only the second component
    // of the emitted value decides whether it is playing.
    val playback = playbackCallback.playback.collectAsState(null).value
    val playing = playback != null && playback.second
    // Both values are kept through rememberSaveable, so previousStatus holds the last playing
    // value the effect saw and the trigger count is not reset when the composable is recreated.
    var previousStatus by rememberSaveable { mutableStateOf(playing) }
    var marqueeAnimationTrigger by rememberSaveable { mutableIntStateOf(0) }

    // Restarts the title marquee each time playback starts
    LaunchedEffect(playing) {
        // Only a false-to-true change bumps the counter. For example, going from paused to playing
        // takes it from 0 to 1. Recompositions and repeated true values leave it unchanged,
        // because the effect only reruns when playing changes.
        if (playing && !previousStatus) {
            marqueeAnimationTrigger = marqueeAnimationTrigger + 1
        }
        // This is recorded after the check, so the next run compares against this value.
        previousStatus = playing
    }

    Card(
        modifier = modifier,
        shape = NineTheme.shapes.medium,
        elevation = CardDefaults.cardElevation(defaultElevation = dimensionResource(R.dimen.mini_player_elevation)),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        // clickable comes before padding, so the touch target also covers the start padding.
        Column(Modifier.fillMaxWidth().clickable(onClick = onPlayerClick).testTag("mini_player_root").padding(start = dimensionResource(R.dimen.podcast_unit_small_spacing))) {
            Row(Modifier.fillMaxWidth().padding(vertical = dimensionResource(R.dimen.podcast_unit_small_spacing)), verticalAlignment = Alignment.CenterVertically) {
                MediaThumbnail(entry, Modifier.size(dimensionResource(R.dimen.thumbnail_image_size)).clip(RoundedCornerShape(dimensionResource(R.dimen.mini_player_thumbnail_corner_radius))))
                Spacer(Modifier.width(dimensionResource(R.dimen.podcast_unit_small_spacing)))
                Column(Modifier.weight(1f).padding(end = dimensionResource(R.dimen.podcast_unit_large_spacing)), verticalArrangement = Arrangement.Center) {
                    // Changing the key discards MarqueeText's composition and its saved state. The
                    // single-iteration marquee then starts again from the beginning instead of
                    // staying at its end.
                    key(marqueeAnimationTrigger) {
                        MarqueeText(entry.title, playing)
                    }
                    Spacer(Modifier.height(dimensionResource(R.dimen.podcast_unit_small_spacing)))
                    // A null description becomes an empty line, so the card keeps the same layout.
                    Text(entry.description ?: "", overflow = TextOverflow.Ellipsis, maxLines = 1, style = NineTheme.typography.bodySmall.copy(color = NineTheme.colors.onSurfaceVariant))
                }
                PlaybackButton(playbackCallback, Modifier.size(dimensionResource(R.dimen.podcast_play_button_size)).testTag("mini_player_playback_button"), tint = NineTheme.colors.onSurface, contentPadding = PaddingValues(dimensionResource(R.dimen.podcast_unit_extra_small_spacing))) {
                    CircularProgressIndicator()
                }
                Spacer(Modifier.width(dimensionResource(R.dimen.podcast_unit_extra_small_spacing)))
                IconButton(onClick = onCloseClick, modifier = Modifier.size(dimensionResource(R.dimen.podcast_play_button_size))) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
            // The slider sits below the row and outside its vertical padding, and spans the
            // column's width inside its start padding.
            PlaybackSlider(sliderCallback, Modifier.fillMaxWidth().height(dimensionResource(R.dimen.mini_player_progress_height)), colors = SliderDefaults.colors(activeTrackColor = NineTheme.colors.primary, inactiveTrackColor = NineTheme.colors.surfaceVariant))
        }
    }
}

/**
 * While playing, the text uses Visible overflow and scrolls once immediately, with a fade on its
 * end. When not playing, it keeps only the fade if the last layout reported visual overflow, and
 * otherwise falls back to a plain ellipsis. animated is updated on every text layout, so the
 * fade-only branch follows whatever the previous layout measured. fadeWidth is a fraction of the
 * width: 0.2 on text 300 px wide fades the last 60 px.
 */
@Composable
private fun MarqueeText(text: String, isPlaying: Boolean, color: Color = NineTheme.colors.onSurface, fadeWidth: Float = 0.2f) {
    var animated by rememberSaveable { mutableStateOf(false) }

    Text(
        text,
        Modifier.fillMaxWidth().then(
            if (isPlaying) Modifier.withFadingEdge(color, fadeWidth).basicMarquee(iterations = 1, animationMode = MarqueeAnimationMode.Immediately)
            else if (animated) Modifier.withFadingEdge(color, fadeWidth)
            else Modifier
        ),
        overflow = if (isPlaying) TextOverflow.Visible else TextOverflow.Ellipsis,
        maxLines = 1,
        onTextLayout = { layout -> animated = layout.hasVisualOverflow },
        style = NineTheme.typography.titleSmall.copy(color = color, fontWeight = FontWeight.Bold)
    )
}

// An alpha just below 1 forces an offscreen layer, so the blended gradient only masks this content
private fun Modifier.withFadingEdge(color: Color, fadeWidth: Float): Modifier = this.graphicsLayer(alpha = 0.99f).drawWithContent {
    // The content is drawn first so that the gradient can act as a mask over it. With DstIn, the
    // content keeps its own colors and is scaled by the gradient's alpha. Left of startX the
    // gradient clamps to color and stays opaque, then it fades to fully transparent at the right
    // edge, so only the alpha of color affects the result.
    drawContent()
    val width = size.width
    drawRect(
        brush = Brush.horizontalGradient(listOf(color, Color.Transparent), startX = width * (1 - fadeWidth), endX = width),
        size = size,
        blendMode = BlendMode.DstIn
    )
}
