/*
 * Declares image operations keyed by URL: preloading and removing cached images, loading a URL
 * into an ImageView with optional ImageOptions and a content listener, and loading content from
 * options alone. It also supplies the scale types and the placeholder, error and empty drawables
 * used for display. Results come back through IContentManager.IContentListener.
 */
package com.sollario.reader_sdk.component.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sollario.reader_sdk.component.content.IContentManager;

import unnamed.ImageOptions;

public interface IImageManager {
    void preloadImage(Context context, String imageUrl, IContentManager.IContentListener contentListener);
    void removeCachedImage(String imageUrl);

    void loadImageInto(ImageView imageView, String imageUrl, ImageOptions options, IContentManager.IContentListener contentListener);
    void loadImageWithListener(ImageView imageView, String imageUrl, IContentManager.IContentListener contentListener);
    void loadImageWithOptions(ImageView imageView, String imageUrl, ImageOptions options);
    void setImage(ImageView imageView, String imageUrl);

    void loadContent(ImageOptions options, IContentManager.IContentListener listener);


    ImageView.ScaleType getScaleType();
    ImageView.ScaleType getPreviewScaleType();
    ImageView.ScaleType getZoomScaleType();
    Drawable getPlaceholderDrawable();
    Drawable getErrorDrawable();
    Drawable getEmptyDrawable();
}
