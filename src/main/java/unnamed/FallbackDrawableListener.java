/*
 * Reports the result of a Glide request that draws a local drawable resource into a view to a
 * content listener, and never consumes Glide's callback.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;

public class FallbackDrawableListener implements RequestListener<Drawable> {
    /**
     * In ImageLoader2 this is the load's PlaceholderFailListener, so a failure here shows the
     * fallback drawable.
     */
    public final IContentManager.IContentListener listener;

    public FallbackDrawableListener(ImageLoader2 imageLoader, IContentManager.IContentListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        try{

            // A resource drawable has no byte content, so null is delivered as the success signal.
            listener.deliverContent(null);

        } catch (Throwable t){

            // If the success callback throws, the same listener is told of the failure instead.
            listener.failed(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));

        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        try{
            // A failed resource load is reported as an invalid image, whereas the bitmap listeners
            // report a connection error.
            listener.failed(new ContentException(ErrorType2.INVALID_IMAGE, ImageLoader2.getTag(), e));
        } catch (Throwable t){
            listener.failed(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), e));
        }

        // False lets Glide go on and show the error drawable on the target.
        return false;
    }
}
