/*
 * Reads the helper screens from the SDK manager's config, pages them through an adapter, and shows
 * progress dots only when there are two or more screens.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment
import unnamed.HelperScreenPagerAdapter
import unnamed.SdkHolder

/**
 * The app's helper screens (config app.helperScreens) as a paged popover with progress dots, one
 * page per screen (see HelperScreenPagerAdapter).
 */
open class FragmentHelperScreens : StandaloneContentFragment() {

    override fun loadContent() {
        try {
            val helperScreens = SdkHolder.sdkManager?.configModel?.app?.helperScreens
            // With no SDK manager, no config or an empty list, progress is hidden and no adapter
            // is set.
            if (helperScreens.isNullOrEmpty()) {
                hideProgress()
                return
            }
            // Copied into a new ArrayList of Any, which is the list type the adapter takes.
            contentLoader = HelperScreenPagerAdapter(childFragmentManager, ArrayList<Any>(helperScreens))
            pager?.adapter = contentLoader
            // For example, 3 screens call showProgress(3, 0), marking the first of three, while a
            // single screen hides the progress.
            if (helperScreens.size > 1) showProgress(helperScreens.size, 0) else hideProgress()
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }
}
