/*
 * Adapts the published-editions callback to the loading listener. Success and failure both call
 * the listener with the ConfigModel captured at construction.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import com.sollario.configlib.model.ConfigModel
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener

/**
 * The published editions result is ignored, so the listener never sees it.
 */
class ContinueLoadingListener(private val listener : (configModel: ConfigModel?) -> Unit, private val configModel: ConfigModel?) : PublishedEditionsListener {

    override fun failed(ex: ContentException?) {
        listener.invoke(configModel)
    }

    override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?) {
        listener.invoke(configModel)
    }
}
