/*
 * Overrides the ReaderManager factory methods so the reader SDK gets this app's bookmark,
 * tracking, embedding, auto-cleanup, config and security managers. Each factory returns a new
 * instance built on the reader manager passed in.
 */
package com.sollario.timessdk.sdk.manager

import android.app.Application
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.automation.IAutoCleaner
import com.sollario.reader_sdk.component.bookmarks.IBookmarkManager
import com.sollario.reader_sdk.component.config.IConfigManager
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager
import com.sollario.reader_sdk.component.security.ISecurityManager
import com.sollario.reader_sdk.component.tracking.ITrackingManager
import com.sollario.timessdk.sdk.manager.tracking.SdkTrackingManager
import unnamed.MediaEmbeddingManager

open class SdkReaderManager(application: Application?) : ReaderManager(application) {

    override fun getNewBookmarkManager(readerManager: IReaderManager?): IBookmarkManager {
        return SdkBookmarkManager(readerManager)
    }

    override fun getNewTrackingManager(readerManager: IReaderManager?): ITrackingManager {
        return SdkTrackingManager(readerManager)
    }

    override fun getNewEmbeddingManager(readerManager: IReaderManager?): IEmbeddingManager {
        return MediaEmbeddingManager(readerManager)
    }

    /**
     * SdkEditionManager supplies age-based removal of downloaded editions through
     * cleanUpDownloadedEditions.
     */
    override fun getNewAutoCleaner(readerManager: IReaderManager?): IAutoCleaner {
        return SdkEditionManager(readerManager)
    }

    override fun getNewConfigManager(readerManager: IReaderManager?): IConfigManager {
        return SdkConfigManager(readerManager)
    }

    /**
     * SdkSecurityManager reports init complete only once its action listener is observed by the
     * action manager.
     */
    override fun getNewSecurityManager(readerManager: IReaderManager?): ISecurityManager {
        return SdkSecurityManager(readerManager)
    }
}
