/*
 * Acts on the answer of a disk-cache lookup for an image that is being loaded into a view. It
 * either delivers the cached bytes or fetches the URL through the content manager. Delivered bytes
 * and the outcome of any fetch both go to deliverListener, which in ImageLoader2 is a
 * FallbackContentListener that decodes them into the view. failListener, the load's
 * PlaceholderFailListener, is told only when an exception escapes while choosing, so a throw here
 * ends with the fallback drawable shown.
 */
package unnamed;

import android.text.TextUtils;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;

public class CacheFallbackListener implements ICacheManager.CacheDaoListener {

    public final String url;
    public final ImageOptions options;
    /**
     * Receives cached bytes directly, or the success or failure of any fetch started here.
     */
    public final IContentManager.IContentListener deliverListener;
    /**
     * Used only for exceptions thrown inside success() or failure(). Fetch errors reach
     * deliverListener instead.
     */
    public final IContentManager.IContentListener failListener;
    public final ImageLoader2 imageLoader;

    public CacheFallbackListener(ImageLoader2 imageLoader, String url, ImageOptions options, IContentManager.IContentListener deliverListener, IContentManager.IContentListener failListener) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.options = options;
        this.deliverListener = deliverListener;
        this.failListener = failListener;
    }

    @Override
    public void success(CacheRecord record) {
        try{
            if(record == null){
                // No record means nothing is cached for this URL, so the URL is fetched.
                ImageLoader2.getContentManager(imageLoader).fetchPage(url, new ContentOptions(options), deliverListener);
            } else {

                //Check if need download
                boolean needsDownload = NetworkUtils.isConnected(imageLoader.mApplication) && record.isFromCache() && !record.isFromZip();
                // A record marked as cached but not taken from a zip is refetched while the device
                // is online. For example, online with a cached, unzipped record gives a fetch.
                // Being offline, or having a zip record, serves the record instead.
                if (needsDownload){
                    ImageLoader2.getContentManager(imageLoader).fetchPage(url, new ContentOptions(options), deliverListener);
                } else {

                    //Flag the record as coming from the device cache
                    record.setFromCache(true);

                    // Bytes already held on the record are wrapped and delivered without reading
                    // the disk.
                    if(record.data != null){
                        ByteContent content = new ByteContent(record);
                        deliverListener.deliverContent(content);
                    } else if(!TextUtils.isEmpty(record.getDirPath())){
                        // With only a directory path, the bytes are read from disk and stored back
                        // on the record, so the ByteContent built from it carries them.
                        record.data = ImageLoader2.getCacheManager(imageLoader).readCachedBytes(record);
                        if(record.data != null){
                            ByteContent content = new ByteContent(record);
                            deliverListener.deliverContent(content);
                        } else {
                            // A disk read that returns null falls back to a network fetch.
                            ImageLoader2.getContentManager(imageLoader).fetchPage(url, new ContentOptions(options), deliverListener);
                        }
                    } else {
                        // A record with neither bytes nor a directory path is unusable, so the URL
                        // is fetched.
                        ImageLoader2.getContentManager(imageLoader).fetchPage(url, new ContentOptions(options), deliverListener);
                    }
                }

            }
        } catch (Throwable t){
            // Any throw, including one from deliverListener itself, reaches failListener as an
            // EXCEPTION error.
            failListener.failed( new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));
        }
    }

    @Override
    public void failure(String fileUrl, ContentException e) {
        try{
            // A failed lookup is not fatal. The URL is fetched as if it had never been cached.
            ImageLoader2.getContentManager(imageLoader).fetchPage(url, new ContentOptions(options), deliverListener);
        } catch (Throwable t){
            failListener.failed(new ContentException(ErrorType2.EXCEPTION, ImageLoader2.getTag(), t));
        }

    }
}
