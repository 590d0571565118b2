/*
 * Wraps a caller's listener for view-less loads from loadFromCache. Content is passed on only when
 * it holds a payload, and empty content becomes an INVALID_IMAGE failure. Every call checks for a
 * null wrapped listener, so callers may pass none.
 */
package unnamed;

import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;
import com.sollario.reader_sdk.component.object.content.IContent;

public class UrlContentListener implements IContentManager.IContentListener {

    final String url;
    final ImageLoader2 imageLoader;
    /**
     * May be null when the caller passed no listener.
     */
    final IContentManager.IContentListener imageContentListener;

    public UrlContentListener(ImageLoader2 imageLoader, IContentManager.IContentListener imageContentListener, String url) {
        this.imageLoader = imageLoader;
        this.imageContentListener = imageContentListener;
        this.url = url;
    }

    @Override
    public void deliverContent(IContent content) {
        deliverBytes((ByteContent) content);
    }

    @Override
    public void failed(ContentException e) {
        try{

            // The log line records the URL, and the error itself is passed on unchanged.
            Log.e(ImageLoader2.getTag(), "Failed to load image2: " + url);

            IContentManager.IContentListener l = imageContentListener;
            if(l != null){
                l.failed(e);
            }
        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));

        }
    }

    public void deliverBytes(final ByteContent content){

        try{

            // Both the ByteContent and its payload must be non-null. Otherwise the caller gets
            // INVALID_IMAGE instead of empty content.
            if(content != null && content.getContent() != null){
                IContentManager.IContentListener l = imageContentListener;
                if(l != null){

                    l.deliverContent(content);

                }

            } else {
                if(imageContentListener != null){
                    imageContentListener.failed(new ContentException(ErrorType2.INVALID_IMAGE, ImageLoader2.getTag()));
                }
            }

        }catch (Throwable t){
            // If the caller's deliverContent throws, the caller is also told of an UNKNOWN
            // failure, so it may receive both calls.
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));

            if(imageContentListener != null){
                imageContentListener.failed(new ContentException(ErrorType2.UNKNOWN, ImageLoader2.getTag()));
            }

        }

    }
}
