/*
 * Builds the NavDirections for the program and episode destinations opened from the podcasts
 * screen. The companion factory functions wrap their arguments in data classes. Each class pairs a
 * navigation action resource id with a Bundle of string arguments under the keys "name", "id" and
 * "app_link". The abstract class with a private constructor cannot be instantiated, so it is used
 * only through the companion.
 */
package au.com.obvelix.pubapps.audio.podcasts.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import unnamed.R

abstract class PodcastsFragmentDirections private constructor() {
    companion object Factory {

        fun programAction(
            name: String,
            id: String,
            appLink: String,
        ): NavDirections = ProgramFragmentAction(
            name,
            id,
            appLink
        )

        fun episodeAction(
            id: String,
            appLink: String
        ): NavDirections = EpisodeAction(
            id,
            appLink
        )
    }

    data class ProgramFragmentAction(
        val programName: String,
        val programId: String,
        val appLink: String
    ) : NavDirections {
        /**
         * This action id must exist in the navigation graph that is reachable from the current
         * destination, or navigate fails.
         */
        override val actionId: Int = R.id.action_podcastsFragment_to_programFragment

        /**
         * The getter builds a fresh Bundle on every access, so changing a returned bundle does not
         * alter the action. Bundle keys differ from property names, for example programId is
         * stored under "id".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("name", this.programName)
                result.putString("id", this.programId)
                result.putString("app_link", this.appLink)
                return result
            }

        /**
         * Labels programName as "name", matching its bundle key rather than the property.
         */
        override fun toString(): String =
            "ActionPodcastsFragmentToProgramFragment(name=" + programName + ", id=" + programId + ", appLink=" + appLink + ")"
    }

    /**
     * Unlike the program action, this carries no name, only the episode id and app link.
     */
    data class EpisodeAction(
        val episodeId: String,
        val appLink: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_podcasts_to_episode

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.episodeId)
                result.putString("app_link", this.appLink)
                return result
            }

        override fun toString(): String =
            "ActionPodcastsToEpisode(id=" + episodeId + ", appLink=" + appLink + ")"
    }
}
