/*
 * Configures the SDK manager for the container app by substituting its own published-edition
 * reader activity and template reader classes. It also makes initReaderManager build a
 * ContainerSdkReaderManager.
 */
package com.sollario.psreadersdkcontainer.managers

import android.app.Application
import com.sollario.psreadersdkcontainer.activity.ContainerPublishedEditionReaderActivity
import com.sollario.psreadersdkcontainer.ui.fragment.LivePublishedTemplateReader
import com.sollario.reader_sdk.ReaderManager
import com.sollario.timessdk.sdk.SdkManager

open class ContainerSdkManager : SdkManager() {
    override var publishedEditionReaderActivityClass: Class<*> = ContainerPublishedEditionReaderActivity::class.java
    override var publishedTemplateReaderClass: Class<*> = LivePublishedTemplateReader::class.java

    override fun initReaderManager(application: Application): ReaderManager {
        // Each call constructs a new reader manager, and nothing here keeps or reuses it.
        return ContainerSdkReaderManager(application)
    }
}
