/*
 * Offers each click to handleClickEvent first; URLSpan's own click runs only when it returns
 * false.
 */
package uicomponents.common.ui.span

import android.text.style.URLSpan
import android.view.View

class InkURLSpan(url: String, var handleClickEvent: (String) -> Boolean = { false }) :
    URLSpan(url) {
    override fun onClick(widget: View) {
        if (!handleClickEvent.invoke(url)) {
            super.onClick(widget)
        }
    }
}
