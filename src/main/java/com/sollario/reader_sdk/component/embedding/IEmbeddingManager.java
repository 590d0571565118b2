/*
 * Contract for turning media objects into Android views, either full or preview, inside a
 * container view group that can be attached and read back, and for passing pause events on.
 */
package com.sollario.reader_sdk.component.embedding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sollario.reader_sdk.component.object.content.MediaObject;

import java.util.ArrayList;

public interface IEmbeddingManager {

    View getEmbeddingView(final Context context, final MediaObject embedObject);

    View createView(Context context, MediaObject embedObject);

    View createPreview(Context context, MediaObject mediaObject);

    void attachContainer(ViewGroup milestoneGroup);

    void setMediaObjects(ArrayList<MediaObject> objects);

    void onPause();

    ViewGroup getContainer();
}
