/*
 * Contract for a reusable ad row view that binds, attaches and recycles.
 */
package uicomponents.common.ads

import android.view.View
import uicomponents.model.ads.Ad

interface WebViewAdRow {
    fun getView(): View
    fun bind(ad: Ad)
    fun onAttached()
    fun recycle()
}
