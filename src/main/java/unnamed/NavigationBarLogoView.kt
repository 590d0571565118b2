/*
 * Navigation bar image item that inflates the navigation_bar_logo layout in place of its parent's
 * layout.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet

open class NavigationBarLogoView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : NavigationBarImageItemView(context, attrs) {
  override fun getLayout() = R.layout.navigation_bar_logo
}
