/*
 * Acts on a disk-cache lookup for a view-less preload. Cached bytes go to deliverListener;
 * otherwise the URL is fetched, with deliverListener receiving the result. The cache-or-fetch
 * choice matches the one in CacheFallbackListener, but errors are routed differently. An exception
 * while reading the cache is reported through ReaderManager.reportError and also to failListener.
 * An exception while starting a fetch is only reported globally. In ImageLoader2.loadFromCache,
 * deliverListener is a UrlContentListener around the caller's listener, and failListener is the
 * caller's listener itself.
 */
package unnamed;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;

public class CacheLookupListener implements ICacheManager.CacheDaoListener {

    public final String url;
    public final ImageOptions options;
    public final IContentManager.IContentListener deliverListener;
    /**
     * May be null when the preload caller passed no listener, so it is checked before use.
     */
    public final IContentManager.IContentListener failListener;
    public final ImageLoader2 imageLoader;

    public CacheLookupListener(ImageLoader2 imageLoader, String url, ImageOptions options, IContentManager.IContentListener deliverListener, IContentManager.IContentListener failListener) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.options = options;
        this.deliverListener = deliverListener;
        this.failListener = failListener;
    }

    @Override
    public void success(CacheRecord record) {
        if (record != null) {
            try {

                //Check if need download
                boolean needsDownload = NetworkUtils.isConnected(imageLoader.mApplication) && record.isFromCache() && !record.isFromZip();
                // Online, marked as cached, and not from a zip means the record is refetched. The
                // return keeps the fetch at the end of success() from starting a second time.
                if (needsDownload){
                    ImageLoader2.getContentManager(imageLoader).fetchPage(url, new ContentOptions(options), deliverListener);
                    return;
                }

                //Flag the record as coming from the device cache
                record.setFromCache(true);

                // Bytes already on the record are delivered as they are, marked as coming from the
                // cache.
                if(record.data != null){
                    ByteContent content = new ByteContent(record);
                    deliverListener.deliverContent(content);
                    return;
                }
                // The assignment inside the condition reads the bytes from disk and keeps them on
                // the record, so the ByteContent sees them. It runs only when a directory path is
                // set. A null read falls through to the fetch below.
                if(!TextUtils.isEmpty(record.getDirPath()) && (record.data = ImageLoader2.getCacheManager(imageLoader).readCachedBytes(record)) != null){
                    ByteContent content = new ByteContent(record);
                    deliverListener.deliverContent(content);
                    return;
                }

            } catch (Throwable t) {
                // After this failure is reported, no fetch is started.
                ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));

                try {

                    if(failListener != null){
                        failListener.failed(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));
                    }

                } catch (Throwable t1) {
                    // A throw from the fail listener is only reported, so success() does not throw
                    // back into the cache manager.
                    ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t1));
                }
                return;

            }
        }

        // Reached for a null record and for a record with no readable bytes.
        try {
            ImageLoader2.getContentManager(imageLoader).fetchPage(url, new ContentOptions(options), deliverListener);
        } catch (Throwable t) {
            // No listener is told of this failure; it reaches only the global error report.
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));
        }
    }

    @Override
    public void failure(String fileUrl, ContentException e) {
        try{
            // A failed lookup falls back to fetching the URL directly.
            ImageLoader2.getContentManager(imageLoader).fetchPage(url, new ContentOptions(options), deliverListener);
        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));
        }

    }
}
