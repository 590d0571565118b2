/*
 * Contract for a loaded content item: its identity, metadata, storage path and flags for whether
 * it came from cache, a zip or a download.
 */
package com.sollario.reader_sdk.component.object.content;

public interface IContent {
    boolean hasContent();

    String getKey();

    String getId();

    long getLastModified();

    String getUrl();

    String getTitle();

    String getFileName();

    String getDisplayName();

    String getPageType();

    String getContentType();

    boolean isValid();

    int getSize();

    boolean isDownloaded();

    boolean isFromZip();

    String getPath();

    boolean isFromCache();
}
