/*
 * Returns the article's share info only when sharing is enabled; a false flag, a null second
 * element or a null shareInfo gives the default share data.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import com.calbevel.ink.metro.module.article.model.ArticleContent
import unnamed.CustomTabLinkOpener
import unnamed.CustomTabsConfig

class ShareInfoLambda {
    fun invokeShareInfo(pair: Pair<*, *>, shouldShare: Boolean): CustomTabsConfig {
        return pair.takeIf { shouldShare }
            ?.let { (it.second as ArticleContent?)?.shareInfo }
            ?: CustomTabLinkOpener.getDefaultShareData()
    }
}
