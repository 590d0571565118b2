package com.sollario.reader_sdk.component.reader.overlays.medialoader;

import android.app.Activity;

import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPage;

/**
 * Interface to playback media
 * @see MediaObject
 * @see PageCollection
 * @see ReaderPage
 * @see IContentManager
 */
 public interface IMediaLoader {
    /**
     * Play a media item
     * @param activity Activity to play in
     * @param media Object to play
     * @param pageCollection Page collection of the edition
     * @param startTime Time to start at
     * @see PageCollection
     */
    void playMedia(Activity activity, MediaObject media, PageCollection pageCollection, long startTime);

    /**
     * Load the media of a page
     * @param page To load from
     * @param contentListListener Called on completion of processing
     * @see ReaderPage
     */
    void loadMediaObjects(final ReaderPage page, final IContentManager.IContentListListener contentListListener);
}
