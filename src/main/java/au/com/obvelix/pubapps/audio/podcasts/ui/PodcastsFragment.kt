/*
 * Hosts the podcasts Compose screen inside an AudioFragment and turns item selection into
 * navigation. The composable content comes from the PodcastsUi default, and onContextAttached
 * delegates there so the title gets set. Each show method tries three routes in order: the
 * activity's NavDelegate, then the fragment's NavController with PodcastsFragmentDirections, then
 * an AudioActivity launch. The first route available handles the request and returns.
 */
package au.com.obvelix.pubapps.audio.podcasts.ui

import android.content.Context
import androidx.compose.runtime.Composable
import au.com.obvelix.pubapps.audio.AudioActivity
import au.com.obvelix.pubapps.audio.base.AudioFragment
import au.com.obvelix.pubapps.audio.delegate.internal.NavDelegate
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program
import unnamed.findNavControllerOrNull

class PodcastsFragment : AudioFragment(), PodcastsUi {
    override val composable: (@Composable () -> Unit)?
        get() = super<PodcastsUi>.composable

    override val content: (@Composable () -> Unit)?
        get() = composable

    /**
     * Null whenever the host activity does not implement NavDelegate or the fragment is not
     * attached.
     */
    val navDelegate: NavDelegate?
        get() = activity as? NavDelegate

    override fun onContextAttached(context: Context?) {
        super<PodcastsUi>.onContextAttached(context)
    }

    /**
     * Podcast programs are navigated with an empty name and other programs with their own name. A
     * null appLink is sent as an empty string.
     */
    override fun showProgram(program: Program, appLink: String?) {
        navDelegate?.also {
            it.showProgram(view, program, appLink)
            // This returns from showProgram, not from the lambda, so the later routes are skipped.
            return
        }

        // Without a nav controller the activity opens the program instead.
        view?.findNavControllerOrNull()?.let { navController ->
            navController.navigate(
                PodcastsFragmentDirections.programAction(
                    name = program.takeIf { !it.isPodcast }?.name ?: "",
                    id = program.id,
                    appLink = appLink ?: ""
                )
            )
            return
        }

        // Reached only when there is neither a NavDelegate nor a NavController for the view.
        AudioActivity.launchProgram(activity, program.id, program.name, appLink)
    }

    /**
     * Follows the same three-route order as showProgram, but only the episode id and app link are
     * passed on.
     */
    override fun showEpisode(episode: Episode, appLink: String?) {
        navDelegate?.also {
            it.showEpisode(view, episode, appLink)
            return
        }

        // Without a nav controller the activity opens the episode instead.
        view?.findNavControllerOrNull()?.let { navController ->
            navController.navigate(
                PodcastsFragmentDirections.episodeAction(
                    id = episode.id,
                    appLink = appLink ?: ""
                )
            )
            return
        }

        AudioActivity.launchEpisode(activity, episode.id, appLink)
    }
}
