/*
 * Receives the fetched bytes of a placeholder, error or fallback image and passes them to
 * ImageLoader2.preloadBytes for decoding. A PlaceholderRequestListener then stores the drawable
 * and answers resultListener. A fetch failure answers null at once.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;

import unnamed.ImageLoader2.LoadType;

public class PlaceholderLoadListener implements IContentManager.IContentListener {

    final ImageLoader2 imageLoader;
    final LoadType loadType;
    final String url;
    final ImageOptions options;
    /**
     * Answered with null on a fetch failure or an exception here, otherwise by
     * PlaceholderRequestListener after decoding.
     */
    final Listeners.SimpleResult resultListener;

    public PlaceholderLoadListener(ImageLoader2 imageLoader,
                            Listeners.SimpleResult result,
                            LoadType loadType,
                            String url, ImageOptions options) {
        this.imageLoader = imageLoader;
        this.resultListener = result;
        this.loadType = loadType;
        this.url = url;
        this.options = options;
    }

    @Override
    public void deliverContent(IContent content) {
        deliverBytes((ByteContent) content);
    }

    @Override
    public void failed(ContentException e) {
        // The exception is only printed, and callers see just the null result.
        e.printStackTrace();
        if (resultListener != null)
            resultListener.result(null);
    }


    public void deliverBytes(final ByteContent content) {

        try{
            // Null content or a null byte payload returns without calling resultListener.
            if (content != null) {
                byte[] placeholderBytes = (byte[])content.getContent();

                if (placeholderBytes != null) {

                    // Fresh RequestOptions add nothing beyond the loader's own defaults.
                    imageLoader.preloadBytes(placeholderBytes, new RequestOptions(), new PlaceholderRequestListener(
                            PlaceholderLoadListener.this
                    ));
                }
            }
        } catch (Throwable t){
            t.printStackTrace();

            if(resultListener != null)
                resultListener.result(null);
        }



    }
}
