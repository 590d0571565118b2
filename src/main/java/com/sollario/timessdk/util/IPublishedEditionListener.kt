/*
 * Callback for a published edition download that runs in two stages. It receives the downloaded
 * file list, per-stage and overall progress for an edition guid, and a notice when each stage
 * completes.
 */
package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.listener.BaseListener
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.sdk.published.IPublishedEditionDownloader

interface IPublishedEditionListener : BaseListener {
    fun downloadedFileList(fileList: PublishedEditionContentModel?)
    fun progressUpdate(
            editionGuid: String,
            stageProgress: Int,
            stageTotal: Int,
            current: Int,
            total: Int
    )

    /**
     * This receives the class of the downloader that finished, not an instance of it.
     */
    fun secondStageComplete(downloaderType: Class<out IPublishedEditionDownloader>)

    fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?)
}
