/*
 * Ends every view load started by loadWithOptions. On success it passes the delivered content to
 * the caller's listener. On failure it first shows the fallback drawable, unless the view already
 * holds a newer image, and then passes the error on. layoutPlaceholder is the drawable the view
 * held when the load started and is used to tell a new image from the old one.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;
import com.sollario.reader_sdk.component.object.content.IContent;

import unnamed.ImageLoader2.RequestOptionsBuilder;

public class PlaceholderFailListener implements IContentManager.IContentListener {

    final IContentManager.IContentListener imageContentListener;
    final ImageView imageView;
    final Drawable layoutPlaceholder;
    final String url;
    /**
     * Shared with the load's other listeners, so setting the fallback here changes what later
     * build() calls for this load return.
     */
    final RequestOptionsBuilder requestOptionsBuilder;
    final ImageOptions placeholderOptions;
    final Drawable fallbackDrawable;
    final ImageLoader2 imageLoader;

    public PlaceholderFailListener(ImageLoader2 imageLoader,
                                   IContentManager.IContentListener imageContentListener,
                                   ImageView imageView,
                                   Drawable layoutPlaceholder,
                                   String url,
                                   RequestOptionsBuilder requestOptionsBuilder,
                                   ImageOptions placeholderOptions,
                                   Drawable fallbackDrawable) {
        this.imageLoader = imageLoader;
        this.imageContentListener = imageContentListener;
        this.imageView = imageView;
        this.layoutPlaceholder = layoutPlaceholder;
        this.url = url;
        this.requestOptionsBuilder = requestOptionsBuilder;
        this.placeholderOptions = placeholderOptions;
        this.fallbackDrawable = fallbackDrawable;
    }

    @Override
    public void deliverContent(IContent content) {
        deliverBytes((ByteContent) content);
    }

    @Override
    public void failed(ContentException e) {
        try{
            // A real image different from the starting drawable is left in place, and the fallback
            // is only put on the shared builder.
            if(ImageLoader2.hasImageOf(imageLoader, imageView) && imageView.getDrawable() != layoutPlaceholder){

                // Avoid replacing a newly loaded image with the placeholder
                requestOptionsBuilder.setFallbackDrawable(fallbackDrawable);

            } else {

                // Drawn as a PLACEHOLDER load without a Glide listener, so a failure to show the
                // fallback is not reported.
                ImageLoader2.invokeLoadImage(imageLoader, imageView, url, requestOptionsBuilder.build(), placeholderOptions, fallbackDrawable, null, ImageLoader2.LoadType.PLACEHOLDER);

            }

            // The caller hears the error in both branches, and a null listener is allowed.
            if(imageContentListener != null){
                imageContentListener.failed(e);
            }
        } catch (Throwable t){
            // Exceptions are only reported globally and never thrown back to the content or cache
            // manager.
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));
        }



    }

    public void deliverBytes(final ByteContent content) {
        try{
            // Success does not touch the view. Glide sets the image itself after its listener
            // returns false.
            IContentManager.IContentListener listener = imageContentListener;
            if(listener != null){
                listener.deliverContent(content);
            }
        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));
        }
    }
}
