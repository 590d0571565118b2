/*
 * Builds a WebViewAdRow inside a parent view, tied to a lifecycle owner.
 */
package uicomponents.common.ads

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

interface WebViewAdRowFactory {
    fun createRow(parent: ViewGroup, lifecycleOwner: LifecycleOwner): WebViewAdRow
}
