/*
 * Glide listener for drawing a placeholder into a view. Success is only logged. Failure goes to
 * the load's PlaceholderFailListener, which shows the fallback drawable and informs the caller.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;

public class PlaceholderReadyListener implements RequestListener<Drawable> {

    public final String url;
    public final IContentManager.IContentListener listener;

    public PlaceholderReadyListener(ImageLoader2 imageLoader, IContentManager.IContentListener placeholderListener, String url) {
        this.listener = placeholderListener;
        this.url = url;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Log.d(ImageLoader2.getTag(), "onResourceReady: placeholder " + url + " " + isFirstResource);
        // False lets Glide set the placeholder on the view.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, final Target target, boolean isFirstResource) {
        // Every failure is wrapped as EXCEPTION with Glide's exception as the cause.
        listener.failed(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), e));
        return false;
    }

}
