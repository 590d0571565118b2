package com.sollario.reader_sdk.component.object.content;

/**
 * Common view of a content item: its identity, its location, and whether it is downloaded or
 * deleted.
 */
public interface IContent {
    boolean hasContent();

    String getKey();

    String getId();

    long getLastModified();

    String getUrl();

    String getTitle();

    String getFileName();

    String getDisplayName();

    String getDescription2();

    String getContentType();

    boolean isValid();

    int getVersion();

    boolean isDownloaded();

    boolean isDeleted();

    String getPath();

    boolean isFromCache();
}
