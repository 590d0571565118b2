/*
 * Receives the outcome of removing all bookmarks during the settings fragment's delete-all flow.
 * Whether removal succeeds or fails, it calls the fragment's deleteAllContent so that content
 * deletion still runs, and it does not read the delivered list.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection

internal class BookmarkDeleteListener(private val fragment: SettingsFragment) : IContentManager.IContentListListener<MutableList<PageCollection?>> {
    override fun deliverContent(data: MutableList<PageCollection?>?) {
        try {
            fragment.deleteAllContent()
        } catch (throwable: Throwable) {
            // Errors thrown by deleteAllContent are reported through ReaderManager rather than
            // thrown back into the bookmark manager's callback.
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    SettingsFragment.TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    /**
     * A failed bookmark removal is not reported here. It still goes on to deleteAllContent, so the
     * user's delete-all request is carried through.
     */
    override fun failed(error: ContentException) {
        try {
            fragment.deleteAllContent()
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    SettingsFragment.TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }
}
