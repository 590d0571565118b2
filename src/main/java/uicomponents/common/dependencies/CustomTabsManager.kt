/*
 * Declares how a URL opens in a custom tab; only context and url are required, with sharing on by
 * default.
 */
package uicomponents.common.dependencies

import android.content.Context
import android.os.Bundle
import unnamed.CustomTabsConfig

interface CustomTabsManager {
    fun openUrl(
        context: Context,
        url: String,
        shareInfo: CustomTabsConfig? = null,
        hasShare: Boolean = true,
        headers: Bundle? = null,
        isLiveArticle: Boolean = false
    )
}
