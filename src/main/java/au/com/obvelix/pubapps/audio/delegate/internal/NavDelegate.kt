/*
 * Declares the two navigation callbacks that audio screens use to open a program or an episode,
 * each taking an optional container view and an optional app link.
 */
package au.com.obvelix.pubapps.audio.delegate.internal

import android.view.View
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program

/**
 * Navigation delegate for programs and episodes.
 */
public interface NavDelegate {
    public fun showProgram(container: View?, program: Program, appLink: String?)
    public fun showEpisode(container: View?, episode: Episode, appLink: String?)
}
