/*
 * Reports the result of a Glide bitmap request to a content listener. In ImageLoader2 it serves
 * loads whose bitmap came from the in-memory cache. It never consumes Glide's callback, so Glide
 * still sets the bitmap, or its error drawable, on the target.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;

public class BitmapFallbackListener implements RequestListener<Bitmap> {

    /**
     * In ImageLoader2 this is the load's PlaceholderFailListener. Its failed() shows the fallback
     * drawable and then informs the caller.
     */
    public final IContentManager.IContentListener listener;

    public BitmapFallbackListener(ImageLoader2 imageLoader, IContentManager.IContentListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target target, DataSource dataSource, boolean isFirstResource){
        try{

            // A bitmap already in memory has no byte content, so null is delivered. If the
            // listener throws, the same listener is told of the failure instead.
            listener.deliverContent(null);

        } catch (Throwable t){

            listener.failed(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));

        }
        // Returning false lets Glide go on and set the bitmap on its target.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        try{
            // Any Glide failure here is reported as a connection error. If that report throws, it
            // is sent once more as a generic EXCEPTION.
            listener.failed(new ContentException(ErrorType2.CONNECTION_ERROR, ImageLoader2.getTag(), e));
        } catch (Throwable t){
            listener.failed(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), e));
        }

        // False keeps Glide's own handling, which shows the error drawable from the request
        // options.
        return false;
    }
}
