/*
 * Builds the navigation action from the program screen to an episode, carrying the id and app link
 * as a Bundle.
 */
package au.com.obvelix.pubapps.audio.program.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import au.com.obvelix.pubapps.audio.R

abstract class ProgramNavDirections {
    data class ProgramToEpisodeAction(val id: String, val appLink: String) : NavDirections {
        override val actionId = R.id.action_program_to_episode
        /**
         * A new Bundle is built on every read, so callers never share one instance.
         */
        override val arguments: Bundle
            get() = Bundle()
                .apply {
                    putString("id", id)
                    putString("app_link", appLink)
                }

        override fun toString(): String = "ActionProgramToEpisode(id=$id, appLink=$appLink)"
    }

    companion object Factory {
        /**
         * Both arguments default to "", so an omitted appLink is sent as an empty string.
         */
        fun toEpisodeDirections(id: String = "", appLink: String = ""): NavDirections = ProgramToEpisodeAction(id = id, appLink = appLink)
    }
}
