package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.module.article.ui.ArticleViewPager

/**
 * Touch listener of the article list; lets the list's embeds turn the hosting pager's swiping off.
 * The pager turns swiping back on at the next touch-down.
 */
class GestureListener(
    recyclerView: RecyclerView,
    private val viewPager: ArticleViewPager?,
) : RecyclerView.SimpleOnItemTouchListener() {
    fun setSwipeEnabled(enabled: Boolean) {
        viewPager?.setPagerSwipeable(enabled)
    }
}
