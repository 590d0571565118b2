package unnamed

import android.content.Context
import android.content.ContextWrapper

/**
 * Gives each web-ad view its own wrapper around the host's context.
 */
object AdContextWrapper {
    fun wrap(context: Context): Context = ContextWrapper(context)
}
