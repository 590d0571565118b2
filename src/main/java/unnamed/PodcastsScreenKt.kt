/*
 * Renders the podcasts home list from a Koin-provided PodcastsViewModel, and every reload goes
 * through viewModel.refresh with the same appLink and onRefreshing callback. A refresh starts in
 * three ways: once on entry when refreshing is null, on pull-to-refresh or Try again, and when the
 * snackbar shown for uiState.errorEvent returns ActionPerformed. The caller owns the refreshing
 * flag and the list scroll state, and the screen reports changes back only through onRefreshing
 * and the click callbacks. A non-null uiState.error replaces the whole list with an error view.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import java.util.Locale

@Composable
fun PodcastsScreen(
    appLink: String?,
    refreshing: Boolean?,
    onRefreshing: (Boolean) -> Unit = { },
    listState: LazyListState,
    onProgramSelected: (Program) -> Unit = { },
    onEpisodeSelected: (Episode) -> Unit = { },
    onShowError: suspend (error: ErrorEvent) -> SnackbarResult? = { null },
) {
    val viewModel: PodcastsViewModel = koinViewModel()
    val urlDelegate: UrlDelegate = koinInject()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // uiState keeps its last value while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Shows the pending error and reloads when the user takes the snackbar action.
    LaunchedEffect(uiState) {
        // The effect is keyed on the whole uiState, so any state change cancels a snackbar that is
        // still being awaited and relaunches the effect, which shows the same errorEvent again if
        // it is still set.
        val errorEvent = uiState.errorEvent ?: return@LaunchedEffect
        if (onShowError(errorEvent) == SnackbarResult.ActionPerformed) {
            viewModel.refresh(appLink, true, onRefreshing)
        }
    }

    // Initial load when the caller does not report a refresh state.
    LaunchedEffect(refreshing) {
        // A caller that passes true or false skips this step, so nothing loads until a pull, a
        // retry or a snackbar action.
        if (refreshing == null) {
            viewModel.refresh(appLink, false, onRefreshing)
        }
    }

    val context = LocalContext.current
    // The URL opens only when the context is a FragmentActivity. In any other host the click does
    // nothing.
    val onLaunch: (String) -> Unit = { url ->
        val activity = context as? FragmentActivity
        if (activity != null) {
            urlDelegate.openUrl(activity, url)
        }
    }
    val onHeaderAction: (String) -> Unit = { viewModel.recordPlayback(it) }

    // A null refreshing flag is shown as refreshing, so the indicator stays on during the initial
    // load until the caller passes a non-null value.
    PullToRefresh(
        isRefreshing = refreshing ?: true,
        onRefresh = { viewModel.refresh(appLink, true, onRefreshing) },
        modifier = Modifier
            .fillMaxWidth()
            .testTag("podcasts_screen_pull_to_refresh"),
    ) {
        if (uiState.error != null) {
            ErrorView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.xxlarge_margin))
                    .padding(bottom = dimensionResource(R.dimen.xxlarge_margin)),
                description = uiState.error,
                onTryAgain = { viewModel.refresh(appLink, true, onRefreshing) },
            )
        } else {
            // The interop connection forwards this list's scrolling to an enclosing View-based
            // nested scrolling parent, so a hosting View layout can react to it.
            LazyColumn(
                modifier = Modifier
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .contentLayout(),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.xxlarge_margin)),
                contentPadding = PaddingValues(top = dimensionResource(R.dimen.all_sections_default_padding)),
            ) {
                uiState.recentlyPlayed?.let { program ->
                    item {
                        // Uppercasing with Locale.ROOT keeps the title's casing the same
                        // regardless of the device locale.
                        ProgramHeaderAction(
                            title = program.name.uppercase(Locale.ROOT),
                            episodes = viewModel.observeProgram(program, false),
                            viewModel = viewModel,
                            _viewModel = viewModel,
                            programId = program.id,
                            onHeroClick = { onProgramSelected(program) },
                            onEpisodeClick = onEpisodeSelected,
                            onAction = onHeaderAction,
                        )
                    }
                }

                // A section becomes a program rail only when its first program has a non-blank
                // category, which then becomes the rail title. If that category is blank, the
                // first program gets an episode rail instead. An empty program list shows the
                // feature survey card, or nothing when feature is null.
                items(uiState.sections) { section ->
                    if (!section.programs.firstOrNull()?.category.isNullOrBlank()) {
                        ProgramUnitRail(
                            title = section.programs.first().category.orEmpty().uppercase(Locale.ROOT),
                            programs = section.programs,
                            onProgramClick = onProgramSelected,
                        )
                    } else {
                        // A section without programs falls back to its survey card, if any.
                        section.programs.firstOrNull()?.let { program ->
                            EpisodeUnitRailForProgram(
                                program = program,
                                episodes = viewModel.observeProgram(section.programs.first(), false),
                                viewModel = viewModel,
                                _viewModel = viewModel,
                                onProgramClick = { onProgramSelected(section.programs.first()) },
                                onEpisodeClick = onEpisodeSelected,
                            )
                        } ?: section.feature?.let { survey ->
                            PodcastSurveyCard(
                                title = survey.title,
                                subtitle = survey.description,
                                modifier = Modifier
                                    .padding(
                                        horizontal = dimensionResource(R.dimen.podcast_survey_horizontal_padding),
                                    )
                                    .contentBackground(NineTheme.colors.cardBackground)
                                    .clickable { onLaunch(survey.url) },
                            )
                        }
                    }
                }

                // This trailing spacer, sized to the navigation bar inset, lets the last section
                // scroll clear of the system bar.
                item { Spacer(Modifier.navigationBarsPadding()) }
            }
        }
    }
}
