/*
 * Contract for building full and preview Android views for a single media object, given a Context.
 */
package com.sollario.reader_sdk.component.embedding;

import android.content.Context;
import android.view.View;

import com.sollario.reader_sdk.component.object.content.MediaObject;

public interface IExternalEmbeddingHandler {

    View getExternalView(Context context, MediaObject embedObject);

    View createExternalView(Context context, MediaObject embedObject);

    View createExternalPreview(Context context, MediaObject embedObject);
}
