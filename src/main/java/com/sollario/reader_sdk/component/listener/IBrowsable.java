package com.sollario.reader_sdk.component.listener;

/**
 * An item the user can browse to: an edition, a published edition or one of its pages, shown in
 * archives, page browsers and lists.
 */
public interface IBrowsable {

    String getId();

    String getPubGuid();

    String getEditionGuid();

    String getIosPid();

    String getName();

    String getDisplayName();

    String getDate();

    String getImage();

    int getPageNum();

    String getPageId();

    long getLastModified();

    boolean shouldUseCustomName();

    boolean isEncrypted();
}
