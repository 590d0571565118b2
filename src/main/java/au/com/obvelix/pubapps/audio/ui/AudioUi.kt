/*
 * Gathers audio-section entry points into one object: a themed composable wrapping the episode
 * embed, the podcasts fragment factory and header, the fragment lookup used on tab reselect, and a
 * recursive view search. The Ui interface gives screens default handling for hiding their state
 * and showing short snackbars.
 */
package au.com.obvelix.pubapps.audio.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import au.com.obvelix.pubapps.audio.podcasts.ui.PodcastsFragment
import unnamed.EpisodeEmbed
import au.com.obvelix.pubapps.audio.base.AudioFragment
import unnamed.AudioTheme
import unnamed.AudioState
import unnamed.ResIds
import unnamed.ScreenHeader
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import unnamed.ErrorEvent
import unnamed.findHostFragment

object AudioUi {

    @Composable
    fun AudioPlayer(
        url: String, modifier: Modifier = Modifier, onClose: (String) -> Unit = {}
    ) {
        AudioTheme {
            EpisodeEmbed(url, modifier, onClose)
        }
    }

    fun createFragment(): Fragment = PodcastsFragment()

    // Reselecting the podcasts tab activates the audio screen it shows.
    fun handleReselect(fragment: Fragment) {
        fragment.findChildUi()
    }

    fun getPodcastsHeader(): ScreenHeader {
        return ScreenHeader.getIconTitleHeader(ResIds.podcasts)
    }

    /**
     * Resolves the host through findHostFragment, then inspects only the last fragment in its
     * child manager; a null host, no children or a last child that is not an AudioFragment all
     * give null, and onActivate runs before a match is returned.
     */
    fun Fragment.findChildUi(): Fragment? {
        val host = findHostFragment(this)
        val lastFragment = host?.childFragmentManager?.fragments?.lastOrNull()
        val ui = lastFragment as? AudioFragment
        if (ui != null) {
            ui.onActivate()
            return ui
        }
        return null
    }

    // Depth-first search for the first view accepted by the predicate.
    fun findView(view: View, predicate: (View) -> Boolean): View? {
        // The root is tested before its children, so a matching root wins; children are searched
        // in index order and the first non-null result ends the loop.
        if (predicate(view)) return view
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val child = view.getChildAt(index)
                findView(child, predicate)?.let { return it }
            }
        }
        return null
    }

    enum class Screen { Podcasts, Program, Episode }

    interface Ui {
        val parameters: Bundle? get() = null
        val uiState: MutableState<AudioState>
        val snackbarState: SnackbarHostState?

        fun clearState() {
            // copy keeps every other field of the current state and only sets visible to false.
            uiState.value = uiState.value.copy(visible = false)
        }

        suspend fun showSnackbar(snackbar: ErrorEvent): SnackbarResult? {
            // Without a host state no snackbar is shown and the result is null.
            val host = snackbarState ?: return null
            return host.showSnackbar(snackbar.message, snackbar.actionLabel, duration = SnackbarDuration.Short)
        }

        fun onContextAttached(context: Context?) {}
    }
}
