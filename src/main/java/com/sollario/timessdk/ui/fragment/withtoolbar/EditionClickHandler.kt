/*
 * Binds an EditionsWithToolbarFragment to the click-handler contract that EditionsBrowserFragment
 * declares.
 */
package com.sollario.timessdk.ui.fragment.withtoolbar

import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment

class EditionClickHandler(val fragment: EditionsWithToolbarFragment) : EditionsBrowserFragment.EditionBrowserClickHandler
