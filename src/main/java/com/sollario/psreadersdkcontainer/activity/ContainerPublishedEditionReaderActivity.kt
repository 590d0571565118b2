/*
 * Extends the published edition reader so that, when it is destroyed, its action listener is
 * detached from the shared action manager.
 */
package com.sollario.psreadersdkcontainer.activity

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity

open class ContainerPublishedEditionReaderActivity : PublishedEditionReaderActivity() {

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the superclass teardown, and any failure is reported through ReaderManager
        // instead of escaping onDestroy.
        try {
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(mActionListener)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    e
                )
            )
        }
    }
}
