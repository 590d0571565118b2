package unnamed

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.calbevel.ink.metro.R

/**
 * Gives the edition screens' tab rows the app's look: tabs sized to their labels, and the app's
 * primary bold font on every label.
 */
object TabLayoutHelper {

    @JvmStatic
    fun applyTabStyle(tabLayout: TabLayout) {
        tabLayout.isTabIndicatorFullWidth = false
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    @JvmStatic
    fun applyTabFont(tabLayout: TabLayout) {
        val typeface = ResourcesCompat.getFont(tabLayout.context, R.font.primary_bold) ?: return
        for (index in 0 until tabLayout.tabCount) {
            val tabView = tabLayout.getTabAt(index)?.view ?: continue
            for (child in 0 until tabView.childCount) {
                (tabView.getChildAt(child) as? TextView)?.typeface = typeface
            }
        }
    }
}
