/*
 * Passes a feed download to the editions callback: a delivered feed, even null, goes to the
 * manager for parsing with the application GUID, and errors go straight to the listener.
 */
package com.sollario.timessdk.sdk

import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.timessdk.util.ListEditionsListener

internal class DownloadListEditionsListener(
    private val editionsListener: ListEditionsListener?, 
    private val manager: SdkManager
) : IContentManager.IContentListener<Feed> {
    
    override fun failed(exception: ContentException?) {
        editionsListener?.failed(exception)
    }

    override fun deliverContent(feed: Feed?) {
        manager.parseListEditions(feed, manager.applicationGuid, editionsListener)
    }
}
