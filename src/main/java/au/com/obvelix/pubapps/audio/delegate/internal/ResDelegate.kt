/*
 * Hides string-resource lookup behind an interface, and its factory binds an implementation to the
 * given Context through ResDelegateImpl.
 */
package au.com.obvelix.pubapps.audio.delegate.internal

import android.content.Context
import unnamed.ResDelegateImpl

public interface ResDelegate {
    public fun getString(resId: Int): String

    public companion object {
        public fun create(context: Context): ResDelegate {
            return ResDelegateImpl(context)
        }
    }
}
