/*
 * Receives the bytes fetched or read from cache for a view load and passes them to ImageLoader2
 * for decoding into the ImageView. A FallbackRequestListener then reports Glide's result. On
 * failure, it reloads once the lm query parameter is stripped from the URL, first retagging the
 * view so tag checks accept the new URL. Other failures go to fallbackListener, the load's
 * PlaceholderFailListener, which shows the fallback drawable.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;
import com.sollario.reader_sdk.component.object.content.IContent;

import unnamed.ImageLoader2.RequestOptionsBuilder;

public class FallbackContentListener implements IContentManager.IContentListener {

    /**
     * Receives the final success or failure. FallbackRequestListener reaches it, options and
     * imageLoader through this object.
     */
    final IContentManager.IContentListener fallbackListener;
    final ImageOptions options;
    final ImageView imageView;
    final String url;
    final RequestOptionsBuilder requestOptionsBuilder;
    /**
     * The caller's own listener, handed to the reload so it still hears the final outcome.
     */
    final IContentManager.IContentListener imageContentListener;
    final ImageLoader2 imageLoader;

    public FallbackContentListener(
            ImageLoader2 imageLoader,
            IContentManager.IContentListener fallbackListener,
            ImageOptions options,
            ImageView imageView,
            String url,
            RequestOptionsBuilder requestOptionsBuilder,
            IContentManager.IContentListener imageContentListener) {
        this.imageLoader = imageLoader;
        this.fallbackListener = fallbackListener;
        this.options = options;
        this.imageView = imageView;
        this.url = url;
        this.requestOptionsBuilder = requestOptionsBuilder;
        this.imageContentListener = imageContentListener;
    }

    @Override
    public void deliverContent(IContent content) {
        // The content manager must deliver ByteContent here. Any other type throws
        // ClassCastException out of this method.
        deliverBytes((ByteContent) content);
    }

    @Override
    public void failed(final ContentException e) {
        try{
            // A retry without the lm parameter is made only when the URL had one to remove.
            String newUrl = url.contains("lm") ? ReaderUtils.removeLmParam(url, Uri.parse(url).getQueryParameter("lm")) : url;
            // Only a changed URL is retried. A URL without an lm parameter to remove comes back
            // unchanged and is reported as failed.
            if(!newUrl.equals(url)){

                // The tag must change before the reload, because loadWithOptions and loadImage
                // drop any work whose URL differs from the view's tag.
                imageView.setTag(ViewIds.tag_imageUrl, newUrl);
                imageLoader.loadImageInto(imageView, newUrl, options, imageContentListener);

            }
            else{

                Log.e(ImageLoader2.getTag(), "Failed to load image: " + url);
                // The original error is passed on unchanged, so the fallback drawable is shown and
                // the caller learns why.
                fallbackListener.failed(e);

            }

        } catch (Throwable t){

            fallbackListener.failed(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));

        }
    }

    public void deliverBytes(final ByteContent content) {

        try{
            // Null content and null bytes both count as an invalid image and go straight to
            // fallbackListener.
            if (content != null) {

                byte[] imageBytes = (byte[]) content.getContent();

                if (imageBytes != null) {

                    // The bytes are decoded with the options built so far, including any
                    // placeholder already set on the shared builder. The request listener keeps
                    // this content so it can be delivered once Glide has the bitmap.
                    ImageLoader2.invokeLoadImage(imageLoader, imageView, url, requestOptionsBuilder.build(),
                            options, imageBytes, new FallbackRequestListener(FallbackContentListener.this, content),
                            ImageLoader2.LoadType.NORMAL);

                } else {
                    fallbackListener.failed(new ContentException(ErrorType2.INVALID_IMAGE, ImageLoader2.getTag()));
                }

            } else {
                fallbackListener.failed(new ContentException(ErrorType2.INVALID_IMAGE, ImageLoader2.getTag()));
            }
        }catch (Throwable t){
            // An exception, such as content whose payload is not a byte array, is reported as
            // EXCEPTION rather than INVALID_IMAGE.
            fallbackListener.failed(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));

        }

    }
}
