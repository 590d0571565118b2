// Stand-in for the stories SDK's UI helper (the SDK itself can't be had): the stand-in shows no SDK logo and no loading indicator, so there is nothing to swap or hide.
package unnamed

import android.content.Context
import android.view.ViewGroup

object CalbedexUiHelper {
    /** Would put the SDK's logo into [header]; the stand-in has none, so the header stays as laid out. */
    fun replaceLogo(header: ViewGroup) {
    }

    /** Would hide the SDK's loading indicator; the stand-in shows none. */
    fun hideLoadingIndicator(context: Context) {
    }

    /** Would clear the SDK's loading state once stories arrive; the stand-in shows none. */
    fun onStoriesLoaded(context: Context) {
    }
}
