/*
 * Tracks completion of the per-edition requests that SettingsFragment.deleteAllContent starts,
 * with one listener per edition and all of them sharing a single counter. Each callback, whether
 * success or failure, decrements the counter and posts the new value to the fragment's progress
 * dialog through the UI handler. When the counter drops below 1, the callback dismisses the
 * dialog.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection

import kotlin.jvm.internal.Ref

/**
 * count is the same IntRef for every listener in one delete run and starts at the number of
 * editions. For example, 3 editions give 3, and the third callback brings it to 0.
 */
internal class EditionDeleteListener(
    private val count: Ref.IntRef,
    private val fragment: SettingsFragment,
) : IContentManager.IContentListener<IContent> {

    fun onCollectionDelivered(collection: PageCollection?) {
        try {
            count.element--

            fragment.uiHandler?.post {
                fragment.progressDialog?.setProgress(count.element)
            }

            // Dismissal is called directly here rather than posted, and it acts on whichever
            // dialog progressDialog holds at the time of the call.
            if (count.element < 1) fragment.progressDialog?.dismiss()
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

    /**
     * The delivered content is cast to PageCollection? before handing off. Both callbacks then
     * update the counter and the dialog in the same way.
     */
    override fun deliverContent(data: IContent?) {
        onCollectionDelivered(data as PageCollection?)
    }

    /**
     * A failure counts as a finished edition, so one failing edition still lets the dialog close
     * once the rest report back.
     */
    override fun failed(error: ContentException) {
        try {
            count.element--

            fragment.uiHandler?.post {
                fragment.progressDialog?.setProgress(count.element)
            }

            if (count.element < 1) fragment.progressDialog?.dismiss()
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
