/*
 * Reports the result of a Glide request that decodes fetched or cached bytes into a view. It is
 * created by FallbackContentListener and reads its options, loader and final listener through that
 * parent. On success it may store the bitmap in the loader's memory cache under the view's current
 * URL tag, then delivers the original bytes. On failure it reports a connection error.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.ViewTarget;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;

public class FallbackRequestListener implements RequestListener<Bitmap> {

    public final ByteContent content;
    public final FallbackContentListener parent;

    public FallbackRequestListener(FallbackContentListener parent, ByteContent content) {
        this.parent = parent;
        this.content = content;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        try {
            // Only a view target has a URL tag to read. With any other target, or an empty tag,
            // nothing is cached or delivered.
            if(target instanceof ViewTarget){
                // The key is taken from the view's tag rather than the request, so after an lm
                // retry the bitmap is stored under the retagged URL.
                String url = (String) ((ViewTarget) target).getView().getTag(ViewIds.tag_imageUrl);
                if(!TextUtils.isEmpty(url)){

                    if(parent.options.cacheInMemory){
                        //Cache a separate copy of the bitmap
                        Bitmap cachedBitmap = Bitmap.createBitmap(bitmap);
                        // cacheBitmap keeps the first bitmap stored for a key and ignores later
                        // ones for the same URL.
                        parent.imageLoader.cacheBitmap(url, cachedBitmap);
                    }

                    // The original ByteContent is delivered, not the decoded bitmap, so listeners
                    // receive the fetched bytes.
                    parent.fallbackListener.deliverContent(content);
                }
            }

        } catch (Throwable t){

            // A throw during caching or delivery is reported to the same final listener as an
            // EXCEPTION.
            parent.fallbackListener.failed(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));

        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        try{
            // Any Glide failure on these bytes is reported as a connection error, which ends with
            // the fallback drawable.
            parent.fallbackListener.failed(new ContentException(ErrorType2.CONNECTION_ERROR, ImageLoader2.getTag(), e));
        } catch (Throwable t){
            parent.fallbackListener.failed(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), e));
        }

        return false;
    }
}
