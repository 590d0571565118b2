/*
 * Renders a podcast episode screen in Compose, with view model and URL delegate supplied by Koin
 * and the view model also acting as playback and time callback. The view model's uiState drives
 * the screen: it shows episode details when an episode is present, an error view with retry when
 * only a non-blank error message is present, and hands any error event to the caller's
 * onShowError. Loading runs once on entry when the caller leaves refreshing null, and again on
 * pull or retry. Link taps in the HTML description go through one remembered opener that sends web
 * links to the delegate and anything else to a view intent.
 */
package unnamed

import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback
import au.com.obvelix.pubapps.podcasts.models.Episode

import coil3.compose.AsyncImage

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

// Matches a closing paragraph tag that is not already followed by a line break or the end of the text
private val paragraphBreakPattern = Regex("</p>(?!\\s*(?:<br>)+|\\s*$)")

/**
 * The first load passes false as the third loadEpisode argument, while pull and retry pass true;
 * onRefreshing is forwarded each time.
 */
@Composable
fun EpisodeScreen(
    id: String,
    appLink: String?,
    refreshing: Boolean?,
    onRefreshing: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    onShowError: suspend (ErrorEvent) -> SnackbarResult? = { null }
) {
    val viewModel = koinViewModel<EpisodeViewModel>()
    val delegate = koinInject<UrlDelegate>()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Initial load only when the caller does not drive the refresh state
    LaunchedEffect(refreshing) {
        // The effect is keyed on refreshing, so it runs on entry and again each time the caller
        // changes that value, but it loads only while refreshing is null.
        if (refreshing == null) {
            viewModel.loadEpisode(id, appLink, false, onRefreshing)
        }
    }

    val context = LocalContext.current
    // Keyed on context and delegate, so the same lambda survives recomposition and is rebuilt only
    // when either changes.
    val openLink: (String) -> Unit = remember(context, delegate) {
        { url ->
            val activity = context as? FragmentActivity
            // A context that is not a FragmentActivity makes link taps do nothing at all.
            if (activity != null) {
                val uri = Uri.parse(url)
                // The scheme is null for a string without one, such as "episode/1", so such links
                // skip the web branch and go to the view intent.
                val scheme = uri.scheme
                var handled = false

                // The match is case-sensitive: "https" goes to the delegate, while "HTTPS" falls
                // through to the intent path.
                when (scheme) {
                    "http", "https" -> {
                        delegate.openUrl(activity, url)
                        handled = true
                    }
                }

                if (!handled) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW).apply { data = uri }
                        activity.startActivity(intent)
                    } catch (ignored: Throwable) {
                        // Swallow failures when no activity can handle the link.
                    }
                }
            }
        }
    }

    // A null refreshing is passed on as true. The refresh lambda always reloads with the true
    // flag.
    PullToRefresh(
        refreshing ?: true,
        { viewModel.loadEpisode(id, appLink, true, onRefreshing) }
    ) {
        // Details win whenever an episode exists, even if an error message is also set.
        if (uiState.episode != null) {
            EpisodeDetails(
                episode = uiState.episode,
                playbackCallback = viewModel,
                timeCallback = viewModel,
                modifier = modifier,
                scrollState = scrollState,
                onLinkClicked = openLink
            )
        } else {
            // With neither an episode nor a non-blank message, the refresh container shows no
            // content.
            val errorMessage = uiState.errorMessage?.takeUnless { it.isBlank() }
            if (errorMessage != null) {
                ErrorView(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = dimensionResource(R.dimen.xxlarge_margin))
                        .verticalScroll(rememberScrollState()),
                    description = errorMessage,
                    onTryAgain = { viewModel.loadEpisode(id, appLink, true, onRefreshing) }
                )
            }
        }
    }

    // Collect error events
    LaunchedEffect(uiState) {
        // Keyed on the whole uiState, so this reruns on every new state and calls onShowError
        // again if errorEvent is still set. A newer state cancels a call that is still suspended,
        // and the returned SnackbarResult is ignored.
        val error = uiState.errorEvent
        if (error != null) {
            onShowError(error)
        }
    }
}

/**
 * Lays out a single scrolling column: header art, podcast row, title, optional date, playback
 * controls between two dividers, then the HTML description. Every field is read null-safely, so a
 * null episode still renders the layout with empty text.
 */
@Composable
private fun EpisodeDetails(
    episode: Episode?,
    playbackCallback: PlaybackCallback,
    timeCallback: TimeCallback,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    onLinkClicked: ((String) -> Unit)? = null
) {
    Column(
        modifier = modifier
            .verticalScroll(scrollState)
            .padding(horizontal = dimensionResource(R.dimen.default_margin))
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.header_padding_bottom)))
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Inside the vertical scroll maxHeight is unbounded, so the smaller side is the width.
            // For example, 400dp of width gives a 240dp square image, with the aspect ratio fixing
            // the height.
            val headerImageSize = minOf(maxWidth, maxHeight) * 0.6f
            AsyncImage(
                model = episode?.imageUrl ?: "",
                contentDescription = null,
                modifier = Modifier
                    .width(headerImageSize)
                    .aspectRatio(1f)
                    .clip(NineTheme.shapes.large),
                placeholder = painterResource(R.drawable.podcast_image_placeholder),
                error = painterResource(R.drawable.podcast_image_broken),
                contentScale = ContentScale.Crop
            )
        }

        Spacer(
            modifier = Modifier.height(
                dimensionResource(
                    R.dimen.default_margin
                )
            )
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            // The background fills the clipped square behind the podcast image while it loads or
            // if it is transparent.
            AsyncImage(
                model = episode?.podcastImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.episode_podcast_image_size))
                    .clip(NineTheme.shapes.small)
                    .background(MaterialTheme.colorScheme.surfaceVariant),
                placeholder = painterResource(R.drawable.podcast_image_placeholder),
                error = painterResource(R.drawable.podcast_image_broken),
                contentScale = ContentScale.Crop
            )
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(
                        R.dimen.podcast_unit_small_spacing
                    )
                )
            )
            Text(
                text = episode?.podcastName ?: "",
                overflow = TextOverflow.Ellipsis,
                style = NineTheme.typography.subheadlineRegular.copy(color = NineTheme.colors.textSecondary)
            )
        }
        Spacer(
            modifier = Modifier.height(
                dimensionResource(
                    R.dimen.default_margin
                )
            )
        )
        Text(
            text = episode?.title ?: "",
            style = NineTheme.typography.headlineRegular.copy(
                color = NineTheme.colors.textPrimary,
                fontSize = NineTheme.typography.titleLarge.fontSize,
                lineHeight = NineTheme.typography.titleLarge.lineHeight
            )
        )
        Spacer(
            modifier = Modifier.height(
                dimensionResource(
                    R.dimen.default_margin
                )
            )
        )
        // The date line is left out when there is no last-published value, but the spacer above it
        // stays.
        val lastPublished = episode?.dates?.lastPublished
        if (lastPublished != null) {
            Text(
                text = lastPublished.formatDisplayDate(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = NineTheme.typography.captionRegular.copy(
                    color = NineTheme.colors.textSecondary,
                    fontWeight = FontWeight.Light,
                    letterSpacing = 0.sp
                )
            )
        }

        HorizontalDivider(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.podcast_unit_large_spacing)),
            thickness = dimensionResource(
                R.dimen.podcast_episode_divider_thickness
            ),
            color = NineTheme.colors.divider
        )
        // Arguments are positional. A missing episode gives a duration of 0, a null media entry
        // and a null id.
        EpisodePlaybackControls(
            playbackCallback,
            timeCallback,
            episode?.duration ?: 0L,
            episode?.let { AnalyticsUtilsKt.toMediaEntry(it) },
            Modifier.padding(top = dimensionResource(R.dimen.podcast_unit_large_spacing)),
            episode?.id
        )
        HorizontalDivider(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.podcast_unit_large_spacing)),
            thickness = dimensionResource(
                R.dimen.podcast_episode_divider_thickness
            ),
            color = NineTheme.colors.divider
        )

        Spacer(
            modifier = Modifier.height(
                dimensionResource(
                    R.dimen.default_margin
                )
            )
        )

        // The description HTML is run through applyLineBreak before HtmlText renders it, and link
        // taps reach onLinkClicked.
        val description = episode?.descriptionHtml
        HtmlText(
            html = description ?: "",
            style = NineTheme.typography.bodyRegular.copy(
                color = NineTheme.colors.textSecondary,
                lineHeight = dimensionResource(R.dimen.episode_description_line_height).value.sp
            ),
            onClick = onLinkClicked,
            preprocess = ::applyLineBreak
        )

        Spacer(
            modifier = Modifier.height(
                dimensionResource(
                    R.dimen.default_margin
                )
            )
        )
    }
}

/**
 * Each closing paragraph tag that is not already followed by optional whitespace and one or more
 * <br>, or by whitespace up to the end, gets a <br> appended. For example, "<p>a</p><p>b</p>"
 * becomes "<p>a</p><br><p>b</p>". The last tag stays as it is, and "<p>a</p> <br><p>b</p>" is
 * unchanged.
 */
private fun applyLineBreak(text: String): String = text.replace(paragraphBreakPattern, "</p><br>")
