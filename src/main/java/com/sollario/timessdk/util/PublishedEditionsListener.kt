/*
 * Receives the model that lists published editions once it is obtained, and inherits
 * BaseListener's callbacks.
 */
package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.listener.BaseListener
import com.sollario.timessdk.data.model.PublishedEditionsModel

interface PublishedEditionsListener : BaseListener {
    /**
     * The model may be null.
     */
    fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?)
}
