package com.sollario.readerui.fragment

import com.sollario.psreadersdkcontainer.ui.fragment.tab.TabbedLibraryFragment
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import unnamed.NewsstandManager

/**
 * The library section of TodaysPaperFragment: the bookmarks and downloads tabs, reloaded when the
 * newsstand delivers new publications.
 */
open class LibraryFragment : TabbedLibraryFragment() {

    open var mNewsstandManager: NewsstandManager? = null

    open fun updatePublications(publicationsMap: HashMap<String, ReaderEdition>?) {
        refreshContent()
    }
}
