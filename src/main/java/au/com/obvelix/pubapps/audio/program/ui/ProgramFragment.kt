/*
 * Hosts the program screen by supplying the Compose content built by ProgramUi and deciding how an
 * episode selection is opened. The companion factory packs the id, name and app link into the
 * fragment's arguments, and ProgramUi later reads them back. Opening an episode goes through the
 * host activity when it is a NavDelegate; otherwise it uses the navigation graph.
 */
package au.com.obvelix.pubapps.audio.program.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import au.com.obvelix.pubapps.audio.base.AudioFragment
import au.com.obvelix.pubapps.audio.delegate.internal.NavDelegate
import au.com.obvelix.pubapps.podcasts.models.Episode

class ProgramFragment : AudioFragment(), ProgramUi {

    override val content: @Composable () -> Unit
        get() = createContent()

    override fun showEpisode(episode: Episode) {
        (activity as? NavDelegate)?.let {
            // The view may be null here and is passed on unchanged.
            it.showEpisode(view, episode, null)
        } ?: run {
            view?.let {
                val nav = Navigation.findNavController(it)
                // Only the episode id is passed, so the destination receives an empty app_link.
                nav.navigate(ProgramNavDirections.toEpisodeDirections(episode.id))
            }
        }
    }

    companion object {
        fun newInstance(id: String, name: String?, appLink: String?): Fragment {
            return ProgramFragment().apply {
                // A null name is stored as "", but a null appLink is stored as null; ProgramUi
                // reads either one back as "".
                arguments = bundleOf(
                    "id" to id,
                    "name" to (name ?: ""),
                    "app_link" to appLink
                )
            }
        }
    }

    override fun onContextAttached(context: Context?) {
        // Only ProgramUi's version runs, which copies the name argument into the screen title.
        super<ProgramUi>.onContextAttached(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
    }

}
