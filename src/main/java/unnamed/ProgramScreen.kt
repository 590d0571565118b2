/*
 * Loads a program through a Koin-supplied ProgramViewModel and shows it inside a pull-to-refresh
 * wrapper, either as a scrolling episode list or, when there are no episodes, as an error view.
 * ProgramScreen reads uiState from the view model, starts the first load when refreshing is null,
 * and passes each non-null snackbarData to onShowError. ProgramContent lays out an optional
 * podcast header, one tile and divider per episode, and a spinner under the last episode while
 * more are loading. It also runs a LoadMoreEffect on the list state, which calls the view model's
 * requestMoreEvents when the last list item becomes visible.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.EpisodeNode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.Program
import au.com.obvelix.pubapps.podcasts.models.Sponsor
import au.com.obvelix.pubapps.podcasts.models.Urls
import coil3.compose.AsyncImage
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import java.util.Calendar
import java.util.UUID

/**
 * Renders nothing when sponsor is null or its name is blank. With no URL it shows plain "sponsored
 * by" text. With a URL it shows that text followed by the sponsor name as a link. Because a
 * linkInteractionListener is supplied, a tap runs onLink with the URL instead of the default URI
 * handling, so a null onLink makes the tap do nothing.
 */
@Composable
private fun SponsorText(
    sponsor: Sponsor?,
    onLink: ((String) -> Unit)?
) {
    // Copied into a local so that isNullOrBlank smart-casts it to a non-null String for the
    // stringResource call below.
    val sponsorName = sponsor?.name
    if (sponsor != null && !sponsorName.isNullOrBlank()) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.small_margin)))
        val style = NineTheme.typography.body
        // Kept as a local so the else branch can pass it to LinkAnnotation.Url as a non-null
        // String.
        val url = sponsor.url
        if (url.isNullOrBlank()) {
            Text(
                text = stringResource(R.string.sponsored_by, sponsorName),
                style = style.copy(color = NineTheme.colors.primary)
            )
        } else {
            val annotatedLinkString: AnnotatedString = buildAnnotatedString {

                withStyle(
                    style.copy(color = NineTheme.colors.primary).toSpanStyle()
                ) {
                    // Formats the same resource with an empty argument so that only its
                    // surrounding text is drawn here; the name is appended next as its own linked
                    // span.
                    append(stringResource(R.string.sponsored_by, ""))
                }
                withLink(
                    LinkAnnotation.Url(
                        url = url,
                        styles = TextLinkStyles(
                            style = style.copy(color = NineTheme.colors.link).toSpanStyle()
                        ),
                        linkInteractionListener = {
                            onLink?.invoke(url)
                        }
                    )
                ) {
                    append(sponsorName)
                }
            }

            // No text style is passed, because the colours and typography come from the span
            // styles inside the annotated string.
            Text(
                text = annotatedLinkString
            )
        }
    }

}

/**
 * Draws the podcast header: the cover image and the name-and-sponsor column share one row, with
 * the HTML description below it.
 */
@Composable
private fun PodcastContent(
    program: Program,
    onLink: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // Weights 1 and 2 split the row width into thirds; on a 300dp row the square image gets
        // 100dp and the text column gets 200dp, including its start padding.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // While loading it shows the placeholder painter, and if loading fails it shows the
            // broken-image painter.
            AsyncImage(
                model = program.imageUrl ?: "",
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(1f)
                    .weight(weight = 1f)
                    .clip(NineTheme.shapes.image),
                contentScale = ContentScale.Crop,
                error = painterResource(R.drawable.podcast_image_broken),
                placeholder = painterResource(R.drawable.podcast_image_placeholder)
            )

            Column(
                modifier = Modifier
                    .weight(weight = 2f)
                    .padding(start = dimensionResource(R.dimen.default_margin))
            ) {
                Text(
                    text = program.name,
                    style = NineTheme.typography.title.copy(
                        color = NineTheme.colors.primary,
                        fontWeight = FontWeight.Bold
                    )
                )
                SponsorText(sponsor = program.sponsor, onLink)
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.large_margin)))
        // A null description falls back to an empty string, and link taps in the HTML go to the
        // same onLink handler as the sponsor link.
        HtmlText(
            html = program.descriptionHtml ?: "",
            style = NineTheme.typography.description.copy(color = NineTheme.colors.primary),
            onClick = onLink
        )
    }
}

/**
 * Returns a fixed three-episode Program for previews, with a fresh random podcastId on each call,
 * so two calls never produce equal ids.
 */
private fun buildMockProgram(): Program {
    val firstEpisode =
        EpisodeNode(
            Episode.mock(
                title = "AI Trends",
                date = Calendar.getInstance().apply {
                    set(2025, Calendar.APRIL, 1)
                }.time,
                imageUrl = "https://picsum.photos/600/400",
                duration = 1800L,
                podcastName = "Tech",
            ),
        )

    val secondEpisode =
        EpisodeNode(
            Episode.mock(
                title = "Understanding the Complex Interplay Between Hardware and Software in the Age of AI",
                date = Calendar.getInstance().apply {
                    set(2025, Calendar.MARCH, 28)
                }.time,
                imageUrl = "https://deelay.me/10000/https://via.placeholder.com/600",
                duration = 5400L,
                podcastName = "Daily Dose of Tech and Innovation Around the World",
            ),
        )

    val thirdEpisode =
        EpisodeNode(
            Episode.mock(
                title = "Focus",
                date = Calendar.getInstance().apply {
                    set(2025, Calendar.MARCH, 20)
                }.time,
                imageUrl = "https://invalid.url/404",
                duration = 15 * 60L * 1000L,
                podcastName = "Mindcast",
            ),
        )

    return Program(
        podcastId = UUID.randomUUID().toString(),
        named = "Mock playlist",
        nodes = Episodes(
            listOf(
                firstEpisode,
                secondEpisode,
                thirdEpisode
            ),
            null
        ),
        descriptionHtml = "This is a very very very very very very very very very very very very very very very very very very very very very very very very long description",
        imageUrls = Urls(
            image = "https://www.omnycontent.com/d/programs/88b564ea-a9a6-4751-910a-a5d800019396/ceb16ab1-2433-4ebb-8972-af2c004e22a9/image.jpg?t=1665552313&size=Large",
        ),
    )
}

/**
 * Passing refreshing as null asks for the initial load. Any non-null value leaves loading to the
 * pull-to-refresh gesture and the error view's retry button, both of which call loadEvent with
 * true as the third argument.
 */
@Composable
fun ProgramScreen(
    id: String,
    appLink: String?,
    refreshing: Boolean?,
    onRefreshing: (Boolean) -> Unit = {},
    listState: LazyListState = rememberLazyListState(),
    nested: Boolean = true,
    onEpisodeClick: ((Episode) -> Unit)? = null,
    onShowError: suspend (ErrorEvent) -> SnackbarResult? = { null },
) {

    val viewModel: ProgramViewModel = koinViewModel()
    val delegate: UrlDelegate = koinInject()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on refreshing, so the block reruns whenever the caller changes it, but it only loads,
    // with false as the third argument, while the value is null.
    LaunchedEffect(refreshing) {
        if (refreshing == null) {
            viewModel.loadEvent(id, appLink, false, onRefreshing)
        }

    }

    val onLoadMore = { viewModel.requestMoreEvents() }
    val context = LocalContext.current
    // Links open only when the current context is a FragmentActivity; in any other context the tap
    // is ignored.
    val onOpenLink: (String) -> Unit = { url ->
        (context as? FragmentActivity)?.let { activity -> delegate.openUrl(activity, url) }
    }
    // Forwards the media id from a curated tile to viewModel.markAsPlayed.
    val onAddToPlaylist: (String) -> Unit = { viewModel.markAsPlayed(it) }

    // A null refreshing is passed as true, so the indicator shows until the caller reports a
    // definite state.
    PullToRefresh(
        refreshing ?: true,
        { viewModel.loadEvent(id, appLink, true, onRefreshing) },
    ) {
        // The list is shown only when there is at least one episode. If there are none and errMsg
        // is null or blank, the wrapper shows nothing at all.
        if (!uiState.program?.episodes.isNullOrEmpty()) {
            ProgramContent(
                program = uiState.program,
                listState = listState,
                onPlayback = viewModel,
                onTime = viewModel,
                onLoadMore = onLoadMore,
                isLoadingMore = uiState.isLoadingMore,
                onLink = onOpenLink,
                nested = nested,
                onEpisodeClick = onEpisodeClick,
                onMediaId = onAddToPlaylist,
            )
        } else {
            uiState.errMsg?.takeUnless { it.isBlank() }?.let { msg ->
                ErrorView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.xxlarge_margin))
                        .verticalScroll(rememberScrollState()),
                    title = uiState.errTitle,
                    description = msg,
                    onTryAgain = {
                        viewModel.takeIf { uiState.canRefresh }?.loadEvent(id, appLink, true, onRefreshing)
                    }
                )
            }
        }
    }

    // Keyed on the whole uiState, so every new state that carries snackbarData calls onShowError
    // again. Each new state also cancels the suspended call for the previous one.
    LaunchedEffect(uiState) {
        uiState.snackbarData?.let { onShowError(it) }
    }
}

/**
 * Lays out the lazy column for one program and starts the load-more observer on its list state.
 */
@Composable
private fun ProgramContent(
    program: Program?,
    listState: LazyListState = rememberLazyListState(),
    onPlayback: PlaybackCallback,
    onTime: TimeCallback,
    onLoadMore: () -> Unit,
    isLoadingMore: Boolean,
    onLink: (String) -> Unit,
    nested: Boolean = true,
    onEpisodeClick: ((Episode) -> Unit)? = null,
    onMediaId: ((String) -> Unit)? = null
) {
    // A null program gives an empty list, so only the top spacer is laid out.
    val episodes = program?.episodes ?: emptyList()
    val isPodcast = program?.isPodcast == true
    val isCurated = program?.curated == true

    // When nested is true, the interop connection lets this list take part in nested scrolling
    // with a View-based parent; when false, scrolling stays inside the list.
    LazyColumn(
        modifier = Modifier
            .then(if (nested) Modifier.nestedScroll(rememberNestedScrollInteropConnection()) else Modifier)
            .clipToBounds()
            .testTag("program_content"),
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.podcast_unit_xlarge_spacing)),
    ) {
        item {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin)))
        }
        // The header and its spacer are added only for podcasts. For a podcast with 3 episodes
        // there are 1 + 2 + 3 = 6 items, and the load-more check waits for index 5.
        program?.takeIf { it.isPodcast }?.let { podcast ->
            item {
                PodcastContent(
                    podcast,
                    onLink,
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.podcast_episodes_padding))
                )
            }
            item {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin)))
            }
        }
        // Items are keyed by position, since no key is given.
        items(episodes) { episode ->
            if (isPodcast) {
                episodeDetailTile(
                    episode = episode,
                    onPlayback = onPlayback,
                    onTime = onTime,
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.podcast_episodes_padding))
                        .clickable { onEpisodeClick?.invoke(episode) }
                        .testTag("episode_detail_tile"),
                )
            } else {
                EpisodeTile(
                    episode = episode,
                    onPlayback = onPlayback,
                    onTime = onTime,
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.podcast_episodes_padding))
                        .clickable { onEpisodeClick?.invoke(episode) },
                    onClick = if (isCurated) {
                        { mediaid: String -> onMediaId?.invoke(mediaid) }
                    } else {
                        null
                    },
                )
            }

            // Drawn under every episode, the last one included.
            HorizontalDivider(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.podcast_episodes_padding))
                    .padding(top = dimensionResource(R.dimen.podcast_unit_xlarge_spacing)),
                thickness = dimensionResource(R.dimen.podcast_episode_divider_thickness),
                color = NineTheme.colors.divider
            )
            // The spinner sits inside the last episode's item rather than being an item of its
            // own, so it does not change totalItemsCount and cannot itself count as the last
            // visible item.
            if (episodes.lastOrNull() == episode && isLoadingMore)
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(vertical = dimensionResource(R.dimen.podcast_unit_xlarge_spacing))
                        .size(dimensionResource(R.dimen.refresh_indicator_size)),
                    color = NineTheme.colors.primary,
                    strokeWidth = dimensionResource(R.dimen.refresh_indicator_thickness)
                )
        }
    }

    // Keyed only on listState, so the observer restarts only when a different list state is passed
    // in; it reads the loading flag as it is now.
    val loadingMore by rememberUpdatedState(isLoadingMore)
    // The effect runs until this composable leaves composition or listState changes, and it keeps
    // the onLoadMore captured when it launched. Because snapshotFlow emits only when the value
    // changes, reaching the end while a load is running triggers nothing until the end scrolls out
    // of view and back. Appended items also move the end, which turns the value false until it is
    // reached again.
    LaunchedEffect(listState) {
        LoadMoreEffect(listState, { loadingMore }, onLoadMore).run()
    }
}
