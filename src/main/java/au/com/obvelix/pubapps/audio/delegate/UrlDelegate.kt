package au.com.obvelix.pubapps.audio.delegate

import androidx.fragment.app.FragmentActivity

/**
 * Opens the links shown in the audio screens; the host app decides how.
 */
interface UrlDelegate {
    fun openUrl(activity: FragmentActivity, url: String)
}
