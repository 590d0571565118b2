/*
 * Receives the contents model of one published edition after it has been fetched and parsed.
 */
package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.listener.BaseListener
import com.sollario.timessdk.data.model.PublishedEditionContentModel

interface PublishedEditionsContentListener : BaseListener {
    /**
     * The model may be null.
     */
    fun publishedEditionContentObtained(publishedEditionContentModel: PublishedEditionContentModel?)
}
