/*
 * Finishes a placeholder, error or fallback fetch once Glide has decoded the bytes. The drawable
 * becomes the loader's shared drawable for its load type, may be cached in memory, and is passed
 * to the parent's result listener. A failure answers null.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import unnamed.ImageLoader2.LoadType;

public class PlaceholderRequestListener implements RequestListener<Drawable> {

    public final PlaceholderLoadListener parent;

    public PlaceholderRequestListener(PlaceholderLoadListener parent){
        this.parent = parent;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        try {
            // A drawable is stored only when its URL equals the options field for its type, as
            // loadPlaceholder sets it. A PLACEHOLDER or ERROR load whose URL differs from that
            // field still reaches the fallback check.
            if (parent.loadType == LoadType.PLACEHOLDER && parent.url.equals(parent.options.placeholderUrl)) {
                parent.imageLoader.placeholderDrawable = drawable;
                parent.imageLoader.placeholderUrl = parent.url;
            } else if (parent.loadType == LoadType.ERROR && parent.url.equals(parent.options.errorUrl)) {
                parent.imageLoader.errorDrawable = drawable;
                parent.imageLoader.errorUrl = parent.url;
            }
        else if (parent.url.equals(parent.options.fallbackUrl)) {
            parent.imageLoader.fallbackDrawable = drawable;
            parent.imageLoader.fallbackUrl = parent.url;
        }
        // Only a bitmap-backed drawable can be cached. Its bitmap is stored under the fetched URL,
        // which loadWithOptions checks before fetching a placeholder again.
        if (parent.options.cacheInMemory && drawable instanceof BitmapDrawable) {
            parent.imageLoader.cacheBitmap(parent.url, ((BitmapDrawable) drawable).getBitmap());
        }

        // Called whether or not anything was stored, so the caller receives the decoded drawable
        // either way.
        if(parent.resultListener != null)
            parent.resultListener.result(drawable);

    } catch (Throwable t){
        t.printStackTrace();
    }

        return false;
}

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        try {
            if (e != null) {
                e.printStackTrace();
            } else {
                Log.e(ImageLoader2.getTag(), "Error loading placeholder");
            }

            // A failure hands null to the result listener. For a view load, applyPlaceholder turns
            // that into an INVALID_IMAGE failure.
            if (parent.resultListener != null)
                parent.resultListener.result(null);

        } catch (Throwable t){
            t.printStackTrace();
        }

        return false;
    }

}
