/*
 * Hosts the episode Compose screen in a fragment, taking its content from EpisodeUi.composable.
 * newInstance stores the episode id and the optional app link in the arguments bundle under
 * EpisodeUi's keys, which EpisodeUi reads back later.
 */
package au.com.obvelix.pubapps.audio.episode.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import au.com.obvelix.pubapps.audio.base.AudioFragment

public class EpisodeFragment : AudioFragment(), EpisodeUi {
    override val content: @Composable (() -> Unit) get() = composable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered only after the superclass has finished its own view setup.
        registerBackCallback()
    }

    public companion object {
        public fun newInstance(episodeId: String, appLink: String?) : Fragment {
            return EpisodeFragment().apply {
                arguments = Bundle().apply {
                    putString(EpisodeUi.BUNDLE_EPISODE_ID, episodeId)
                    putString(EpisodeUi.BUNDLE_APP_LINK, appLink)
                }
            }
        }
    }
}
