/*
 * Names the browser package that can serve custom tabs, or an empty string when CustomTabsClient
 * finds none.
 */
package unnamed

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import uicomponents.common.utils.CustomTabsPackageHelper

class CustomTabsPackageHelperImpl(private val context: Context) : CustomTabsPackageHelper {
    override fun getPackageName(): String = CustomTabsClient.getPackageName(context, null) ?: ""
}
