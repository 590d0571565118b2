/*
 * Building blocks for the podcast screens: refresh and error wrappers, HTML text, program and
 * episode rails, and several episode tiles. The episode tiles all end in EpisodePlaybackControls,
 * which turns the episode into a MediaEntry and watches the playback and time callbacks for that
 * episode's id, so every tile of one episode shows the same play state. Both rails size items to
 * RAIL_ITEM_WIDTH and share RailTitle and the private PodcastImage, which crops artwork to a
 * square. ProgramHeaderAction reads its episodes from a StateFlow, so its row changes whenever
 * that flow gets a new Program.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program
import coil3.compose.AsyncImage
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/** Pull-to-refresh around the audio screens' content. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefresh(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Passes every argument straight through; the opt-in on this function covers the experimental
    // PullToRefreshBox.
    PullToRefreshBox(isRefreshing = isRefreshing, onRefresh = onRefresh, modifier = modifier, content = content)
}

/** A full-screen error: an optional title, the message and a button to try again. */
@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String?,
    onTryAgain: () -> Unit,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // A null, empty or blank title is left out entirely, while a null description still
        // renders as empty text.
        if (!title.isNullOrBlank()) {
            Text(text = title, style = NineTheme.typography.titleMedium, color = NineTheme.colors.textPrimary)
        }
        Text(text = description.orEmpty(), style = NineTheme.typography.bodyMedium, color = NineTheme.colors.textSecondary)
        Button(onClick = onTryAgain) { Text(stringResource(R.string.try_again)) }
    }
}

/** Html text whose links are handed to onClick. */
@Composable
fun HtmlText(
    html: String,
    style: TextStyle,
    onClick: ((String) -> Unit)? = null,
    preprocess: (String) -> String = { it },
) {
    // Remembered on html and onClick only, so a new preprocess lambda by itself does not rebuild
    // the text; preprocess runs before parsing.
    val text = remember(html, onClick) {
        // Only URL links reach onClick; other link annotations, and every link when onClick is
        // null, do nothing in this listener.
        AnnotatedString.fromHtml(preprocess(html), linkInteractionListener = { link ->
            (link as? LinkAnnotation.Url)?.let { onClick?.invoke(it.url) }
        })
    }
    Text(text = text, style = style)
}

/** Lays out a content unit across the screen width. */
fun Modifier.contentLayout(): Modifier = fillMaxWidth()

/** Puts a content unit on the given background. */
fun Modifier.contentBackground(color: Color): Modifier = background(color)

/** A card asking the reader to take a survey. */
@Composable
fun PodcastSurveyCard(title: String, subtitle: String, modifier: Modifier = Modifier) {
    // The padding is applied after the caller's modifier, so it sits inside any size or background
    // the caller sets.
    Column(modifier = modifier.padding(dimensionResource(R.dimen.default_margin))) {
        Text(text = title, style = NineTheme.typography.titleMedium, color = NineTheme.colors.textPrimary)
        Text(text = subtitle, style = NineTheme.typography.bodyMedium, color = NineTheme.colors.textSecondary)
    }
}

@Composable
private fun PodcastImage(url: String?, modifier: Modifier) {
    // aspectRatio(1f) makes the image square from whatever width or size the caller gives, and the
    // crop fills that clipped square; a null URL becomes an empty string.
    AsyncImage(
        model = url ?: "",
        contentDescription = null,
        modifier = modifier.aspectRatio(1f).clip(NineTheme.shapes.image),
        contentScale = ContentScale.Crop,
        placeholder = painterResource(R.drawable.podcast_image_placeholder),
        error = painterResource(R.drawable.podcast_image_broken),
    )
}

/** A titled row of programs. */
@Composable
fun ProgramUnitRail(
    title: String,
    programs: List<Program>,
    onProgramClick: (Program) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        RailTitle(title, null)
        LazyRow(
            contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.default_margin)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.podcast_unit_small_spacing)),
        ) {
            // Items have no key, so they are tracked by their position in the list.
            items(programs) { program ->
                Column(modifier = Modifier.width(RAIL_ITEM_WIDTH).clickable { onProgramClick(program) }) {
                    // The image takes the item width, so with the square ratio it is as tall as
                    // RAIL_ITEM_WIDTH.
                    PodcastImage(program.imageUrl, Modifier.fillMaxWidth())
                    Text(text = program.name, maxLines = 2, overflow = TextOverflow.Ellipsis, style = NineTheme.typography.bodyMedium)
                }
            }
        }
    }
}

@Composable
private fun RailTitle(title: String, onClick: (() -> Unit)?) {
    // Only a non-null onClick makes the title clickable: ProgramUnitRail passes null,
    // ProgramHeaderAction passes onHeroClick.
    Text(
        text = title,
        style = NineTheme.typography.titleMedium,
        color = NineTheme.colors.textPrimary,
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.default_margin))
            .padding(bottom = dimensionResource(R.dimen.podcast_unit_small_spacing))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
    )
}

/** The titled row of a program's episodes, as its state flow gives them. */
@Composable
fun ProgramHeaderAction(
    title: String,
    episodes: StateFlow<Program?>,
    viewModel: PlaybackCallback,
    _viewModel: TimeCallback,
    programId: String,
    onHeroClick: () -> Unit,
    onEpisodeClick: (Episode) -> Unit,
    onAction: ((String) -> Unit)? = null,
) {
    // Recomposes on each new Program; until the first one the value is null and the row below is
    // empty.
    val program by episodes.collectAsState()
    Column {
        RailTitle(title, onHeroClick)
        LazyRow(
            contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.default_margin)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.podcast_unit_small_spacing)),
        ) {
            // Each tile opens the episode on tap and, when onAction is set, shows a clear button
            // that passes the episode id to it.
            items(program?.episodes ?: emptyList()) { episode ->
                EpisodeTile(
                    episode = episode,
                    onPlayback = viewModel,
                    onTime = _viewModel,
                    modifier = Modifier.width(RAIL_ITEM_WIDTH).clickable { onEpisodeClick(episode) },
                    onClick = onAction,
                    vertical = true,
                )
            }
        }
    }
}

/** A program's episodes in a row under the program's name. */
@Composable
fun EpisodeUnitRailForProgram(
    program: Program,
    episodes: StateFlow<Program?>,
    viewModel: PlaybackCallback,
    _viewModel: TimeCallback,
    onProgramClick: () -> Unit,
    onEpisodeClick: (Episode) -> Unit,
) {
    // The program's name becomes the rail title, and onProgramClick becomes the title's click.
    ProgramHeaderAction(program.name, episodes, viewModel, _viewModel, program.id, onProgramClick, onEpisodeClick)
}

/** An episode with its image, title, podcast name and a play button; onClick gets the media id when given. */
@Composable
fun EpisodeTile(
    episode: Episode,
    onPlayback: PlaybackCallback,
    onTime: TimeCallback,
    modifier: Modifier = Modifier,
    onClick: ((String) -> Unit)? = null,
    vertical: Boolean = false,
) {
    // Shared by both layouts below: in the vertical Column the texts stack under the image, in the
    // Row they go into their own Column beside it.
    val texts: @Composable () -> Unit = {
        Text(text = episode.podcastName.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis, style = NineTheme.typography.captionRegular, color = NineTheme.colors.textSecondary)
        Text(text = episode.title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = NineTheme.typography.bodyMedium, color = NineTheme.colors.textPrimary)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The controls key on episode.id, so the button follows the player only when it
            // reports that same id.
            EpisodePlaybackControls(onPlayback, onTime, episode.duration, AnalyticsUtilsKt.toMediaEntry(episode), Modifier, episode.id)
            if (onClick != null) {
                // The button passes only the episode id; what it clears is decided by onClick.
                TextButton(onClick = { onClick(episode.id) }) { Text(stringResource(R.string.clear)) }
            }
        }
    }
    if (vertical) {
        Column(modifier = modifier) {
            PodcastImage(episode.imageUrl, Modifier.fillMaxWidth())
            texts()
        }
    } else {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            // The horizontal image is twice episode_podcast_image_size on each side, while
            // EpisodeUnitLargeContent uses three times.
            PodcastImage(episode.imageUrl, Modifier.size(dimensionResource(R.dimen.episode_podcast_image_size) * 2))
            Spacer(Modifier.width(dimensionResource(R.dimen.podcast_unit_small_spacing)))
            Column { texts() }
        }
    }
}

/** An episode of a podcast's own page: its date, title, description and play button. */
@Composable
fun episodeDetailTile(
    episode: Episode,
    onPlayback: PlaybackCallback,
    onTime: TimeCallback,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // The date line appears only when the episode has dates with a last published value.
        episode.dates?.lastPublished?.let {
            Text(text = it.formatDisplayDate(), style = NineTheme.typography.captionRegular, color = NineTheme.colors.textSecondary)
        }
        Text(text = episode.title, style = NineTheme.typography.titleMedium, color = NineTheme.colors.textPrimary)
        // The HTML is parsed and only its plain text kept, so links and styling are dropped; a
        // null or blank description shows nothing.
        episode.descriptionHtml?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = AnnotatedString.fromHtml(it).text,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                style = NineTheme.typography.bodyMedium,
                color = NineTheme.colors.textSecondary,
            )
        }
        EpisodePlaybackControls(onPlayback, onTime, episode.duration, AnalyticsUtilsKt.toMediaEntry(episode), Modifier, episode.id)
    }
}

/** A large episode unit: image, podcast name (opening the program) and title, with its play button. */
@Composable
fun EpisodeUnitLargeContent(
    episode: Episode,
    onPlayback: PlaybackCallback,
    onTime: TimeCallback,
    modifier: Modifier = Modifier,
    openProgram: (MediaEntry) -> Unit,
) {
    // Remembered per episode, so the click on the podcast name and the play controls get the same
    // entry instance.
    val entry = remember(episode) { AnalyticsUtilsKt.toMediaEntry(episode) }
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        PodcastImage(episode.imageUrl, Modifier.size(dimensionResource(R.dimen.episode_podcast_image_size) * 3))
        Spacer(Modifier.width(dimensionResource(R.dimen.podcast_unit_small_spacing)))
        Column {
            Text(
                text = episode.podcastName.orEmpty(),
                style = NineTheme.typography.captionRegular,
                color = NineTheme.colors.textSecondary,
                modifier = Modifier.clickable { openProgram(entry) },
            )
            Text(text = episode.title, style = NineTheme.typography.titleMedium, color = NineTheme.colors.textPrimary)
            EpisodePlaybackControls(onPlayback, onTime, episode.duration, entry, Modifier, episode.id)
        }
    }
}

/**
 * A play/pause button for one media entry with its time left: it plays the entry through the
 * playback callback, and stops it while it plays.
 */
@Composable
fun EpisodePlaybackControls(
    playbackCallback: PlaybackCallback,
    timeCallback: TimeCallback,
    duration: Long,
    entry: MediaEntry?,
    modifier: Modifier = Modifier,
    mediaId: String?,
) {
    val playing by remember(playbackCallback, mediaId) {
        // Unlike PlaybackButton, the match here is exact and case-sensitive, and a null mediaId
        // matches only emissions whose id is null.
        playbackCallback.playback.filter { it.first == mediaId }.map { it.second }
    }.collectAsState(initial = false)
    val position by remember(timeCallback, mediaId) {
        // Emissions for other media ids are ignored and the position starts at 0; the division
        // below treats it as milliseconds.
        timeCallback.observeTime().filter { it.first == mediaId }.map { it.second }
    }.collectAsState(initial = 0L)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // A tap while playing stops playback; otherwise it hands the entry, possibly null, to
        // onEntryChanged.
        IconButton(onClick = { if (playing) playbackCallback.onPlaybackStopped() else playbackCallback.onEntryChanged(entry) }) {
            Icon(
                painter = painterResource(if (playing) R.drawable.media_ic_pause else R.drawable.media_ic_play),
                contentDescription = stringResource(R.string.media_play),
                tint = NineTheme.colors.primary,
            )
        }
        // Duration is taken as seconds and position as milliseconds: duration 125 with position
        // 30500 gives 125 - 30 = 95 seconds, shown as 1:35. The result never drops below 0.
        val left = (duration - position / 1000L).coerceAtLeast(0L)
        // Minutes are not capped at an hour, so 3600 seconds shows as 60:00.
        Text(
            text = "%d:%02d".format(left / 60, left % 60),
            style = NineTheme.typography.captionRegular,
            color = NineTheme.colors.textSecondary,
        )
    }
}

/**
 * Shared by both rails, so program items and episode items have the same width.
 */
private val RAIL_ITEM_WIDTH = 160.dp
