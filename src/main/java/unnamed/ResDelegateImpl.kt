package unnamed

import android.content.Context
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate

/**
 * Strings from the given context's resources.
 */
class ResDelegateImpl(private val context: Context) : ResDelegate {
    override fun getString(resId: Int): String = context.getString(resId)
}
