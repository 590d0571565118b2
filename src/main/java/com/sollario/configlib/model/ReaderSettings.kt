/*
 * Styles of each reader screen, covering the browsers and the loading and helper screens, plus a
 * flag for the loading screen's edition name.
 */
package com.sollario.configlib.model

data class ReaderSettings(
    var editionBrowser: StyleSettings? = null,
    var pageBrowser: StyleSettings? = null,
    var bookmarkBrowser: StyleSettings? = null,
    var loadingScreen: ExtendedStyleSettings? = null,
    var helperScreens: ExtendedStyleSettings? = null,
    var useEditionNameLoadingScreen: Boolean = false
)
