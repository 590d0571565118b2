/*
 * Loads images into ImageViews and preloads image bytes, combining an in-memory bitmap cache sized
 * in kilobytes, disk-cache lookups, network fetches through the content manager, and Glide for
 * decoding and display. A view load runs on a worker thread in loadWithOptions. It first shows or
 * fetches a placeholder, then takes the image from memory, from cached or fetched bytes, or from a
 * local drawable resource. It passes the image to loadImage, which sets the scale type and posts
 * the Glide request to the UI thread. Each stage compares the view's URL tag with its own URL and
 * drops the work on a mismatch. Placeholder, error and fallback drawables fetched by URL are kept
 * on the instance for later loads.
 */
package unnamed;

import android.util.LruCache;
import com.sollario.reader_sdk.component.listener.Listeners;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.encryption.IEncryptionManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.threading.ThreadManager;

import java.io.ByteArrayOutputStream;

public class ImageLoader2 extends ReaderComponent implements IImageManager {

    public static final String TAG = "PS_" + ImageLoader2.class.getSimpleName();

    /**
     * Bitmaps keyed by URL. Each entry's size is in kilobytes, so the limit is an amount of
     * memory, not a number of entries.
     */
    public final LruCache<String, Bitmap> memoryCache;
    public ICacheManager cacheManager;
    public IEncryptionManager encryptionManager;
    public IContentManager contentManager;
    /**
     * Base Glide options with no disk cache, no Glide memory cache and immediate priority. They
     * are applied before every request's own options, which leaves all caching to memoryCache and
     * the cache manager.
     */
    public RequestOptions requestOptions;

    public ScaleType defaultScaleType = ScaleType.FIT_CENTER;
    public ScaleType placeholderScaleType = ScaleType.FIT_CENTER;
    public ScaleType errorScaleType = ScaleType.FIT_CENTER;
    /**
     * Screen width at index 0 and height at index 1. Decoded byte images are scaled to fit within
     * them.
     */
    public int[] maxDimensions;
    /**
     * Set by PlaceholderRequestListener once the placeholder URL has been fetched and decoded.
     * loadWithOptions reuses it instead of fetching again.
     */
    public Drawable placeholderDrawable;
    public Drawable fallbackDrawable;
    public Drawable errorDrawable;

    public String errorUrl;
    public String placeholderUrl;
    public String fallbackUrl;

    public ImageLoader2(IReaderManager readerManager) {
        super(readerManager);

        //Use an eighth of the available memory for the cache, in kilobytes
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize){
            @Override
            public int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }

            public int sizeOfBitmap(String key, Bitmap bitmap){
                try{
                    // The cache size will be measured in kilobytes rather than
                    // number of items.
                    int size = bitmap.getByteCount() / 1024;

                    //Ensure that anything small will get added
                    if(size == 0){
                        size = 1;
                    }

                    // For example, a 1080 x 1920 ARGB_8888 bitmap at 4 bytes per pixel counts
                    // 8294400 / 1024 = 8100 KB. A 10 x 10 one counts 400 / 1024 = 0, which is
                    // raised to 1.
                    return size;
                } catch (Throwable t){
                    ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
                }

                // A bitmap whose size cannot be read counts as 0 KB after the error is reported.
                return 0;
            }

        };

        // If a manager lookup throws, the fields after it stay null and the error is only
        // reported.
        try{

            //Determine screen dimensions for scaling later
            maxDimensions = DisplayUtils.getScreenSize(mApplication);

            cacheManager = readerManager.getCacheManager();
            contentManager = readerManager.getContentManager();
            encryptionManager = readerManager.getEncryptionManager();

            RequestOptions base = new RequestOptions();
            requestOptions = base.diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.IMMEDIATE).skipMemoryCache(true);

        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * These static accessors let the separate listener classes reach this instance's managers,
     * scale types and helpers.
     */
    public static ICacheManager getCacheManager(ImageLoader2 imageLoader) {
        return imageLoader.cacheManager;
    }

    public static IContentManager getContentManager(ImageLoader2 imageLoader) {
        return imageLoader.contentManager;
    }

    public static ScaleType getErrorScaleType(ImageLoader2 imageLoader) {
        return imageLoader.errorScaleType;
    }

    public static ScaleType getPlaceholderScaleType(ImageLoader2 imageLoader) {
        return imageLoader.placeholderScaleType;
    }

    public static boolean hasImageOf(ImageLoader2 imageLoader, ImageView imageView) {
        return imageLoader.hasImage(imageView);
    }

    public static void invokeLoadImage(ImageLoader2 imageLoader, ImageView imageView, String url, RequestOptions options,
                                       ImageOptions imageOptions, Object resource, RequestListener listener,
                                       LoadType loadType) {
        imageLoader.loadImage(imageView, url, options, imageOptions, resource, listener, loadType);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void loadImageWithListener(final ImageView imageView, String url, IContentManager.IContentListener contentListener) {
        try {
            loadImageInto(imageView, url, new ImageOptions(), contentListener);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }
    }

    @Override
    public Drawable getErrorDrawable(){
        return errorDrawable;
    }

    @Override
    public Drawable getEmptyDrawable() {
        return fallbackDrawable;
    }

    @Override
    public void preloadImage(Context context, String url, IContentManager.IContentListener imageContentListener) {
        // Fetches the bytes without any view and delivers them through loadImageContent to
        // imageContentListener.
        loadImageContent(context, url, new ImageOptions(), imageContentListener);
    }

    public void setPlaceholderUrl(final String url) {
        // Used by loadWithOptions as the default placeholder URL when a load's options name none.
        // It is fetched only while placeholderDrawable is null.
        placeholderUrl = url;
    }

    /**
     * Decodes bytes through Glide into a target that discards the result. The caller receives the
     * drawable only through listener, which PlaceholderRequestListener uses to store and cache it.
     */
    public void preloadBytes(final byte[] bytes, RequestOptions requestOptions, RequestListener listener){
        try{
            RequestManager base =  Glide.with(mApplication)
                    .applyDefaultRequestOptions(this.requestOptions);
            // The loader's defaults are applied first and the caller's options on top of them.
            RequestManager target = base.applyDefaultRequestOptions(requestOptions);

            if(bytes != null){

                //Account for massive sizes by constraining bitmap
                int outWidth;
                int outHeight;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the image header, filling outWidth and outHeight
                // without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length,options);

                // Measure the bitmap
                outWidth = options.outWidth;
                outHeight = options.outHeight;
                int maxWidth = outWidth;
                int maxHeight = outHeight;

                // Determine how much to scale down the image
                if(outWidth >= maxDimensions[0] || outHeight >= maxDimensions[1]){
                    float scaleX = maxDimensions[0] / (float) outWidth;
                    float scaleY = maxDimensions[1] / (float) outHeight;
                    if(scaleX <= scaleY) {
                        //Scale by the width
                        maxWidth = maxDimensions[0];
                        maxHeight =  (int) Math.round((double) maxWidth * ((double)outHeight / (double) outWidth));
                    } else {
                        //Scale by the height
                        maxHeight = maxDimensions[1];
                        maxWidth = (int) Math.round((double) maxHeight * ((double)outWidth / (double) outHeight));
                    }
                }

                // Bytes whose header cannot be read leave no positive size. No request is made,
                // only a log line is written, and the listener is not called.
                if(maxWidth > 0 && maxHeight > 0){
                    RequestBuilder request = (RequestBuilder) target.asDrawable().listener(listener).load(bytes)
                            .override(maxWidth, maxHeight);
                    // The target ignores the drawable, so a preload draws nothing anywhere.
                    request.into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            setDrawable((Drawable) resource, transition);
                        }

                        public void setDrawable(final Drawable drawable, final Transition transition){
                            //The loaded drawable is not used here
                        }
                    });
                } else {
                    Log.e(TAG, "loadImage - bitmap width: " + maxWidth + " height: " + maxHeight);
                }
            }


        } catch (Throwable t){
            // Errors here are only printed. They are neither reported nor passed to the listener.
            t.printStackTrace();
        }
    }

    /**
     * Shows one resource in the view. It sets the scale type for the load type, builds a Glide
     * request for a byte array, Bitmap or Drawable, and posts showBitmap to the UI thread. Nothing
     * happens when the view's context is destroyed or its tag no longer equals url.
     */
    public final void loadImage(final ImageView imageView, final String url, RequestOptions options, final ImageOptions imageOptions, final Object resource, RequestListener listener, LoadType loadType){

        try{
            Context context = imageView.getContext();
            boolean cancelLoad = ReaderUtils.isContextDestroyed(context) || !verifyTag(imageView, url);
            if(!cancelLoad) {
                // The scale type change is posted to the view because view properties must be
                // changed on the UI thread, and this method may run on a worker.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {

                        try{
                            if(imageOptions != null){
                                // A per-load scale type wins. Otherwise ERROR and PLACEHOLDER use
                                // the loader's defaults, NORMAL uses FIT_CENTER, and FALLBACK
                                // keeps whatever the view already has.
                                if(loadType == LoadType.ERROR){

                                    if(imageOptions.errorScaleType != null){
                                        imageView.setScaleType(imageOptions.errorScaleType);
                                    } else {
                                        imageView.setScaleType(getErrorScaleType(ImageLoader2.this));
                                    }

                                }
                                else if(loadType == LoadType.PLACEHOLDER){

                                    if(imageOptions.placeholderScaleType != null){
                                        imageView.setScaleType(imageOptions.placeholderScaleType);
                                    } else {
                                        imageView.setScaleType(getPlaceholderScaleType(ImageLoader2.this));
                                    }


                                }
                                else if (loadType == LoadType.FALLBACK){

                                    if(imageOptions.fallbackScaleType != null){
                                        imageView.setScaleType(imageOptions.fallbackScaleType);
                                    }
                                } else {
                                    if(imageOptions.scaleType != null){
                                        imageView.setScaleType(imageOptions.scaleType);
                                    } else {
                                        imageView.setScaleType(ScaleType.FIT_CENTER);
                                    }
                                }
                            } else {
                                imageView.setScaleType(ScaleType.FIT_CENTER);
                            }
                        } catch (Throwable t){
                            ContentException e = new ContentException(ErrorType2.EXCEPTION, TAG);
                            e.setInternalException(t);
                            ReaderManager.reportError(e);
                        }

                    }
                });

                // The loader's defaults come first and the caller's options are applied on top, so
                // per-load drawables and priority take effect.
                RequestManager requestManager = Glide.with(context)
                        .applyDefaultRequestOptions(requestOptions)
                        .applyDefaultRequestOptions(options);
                RequestBuilder target = null;
                if(resource instanceof byte[]){

                    byte[] imageBytes = (byte[]) resource;

                    // Encrypted bytes are decrypted with a key derived from the value
                    // getKidFromUri takes from the URL. This happens before their size is
                    // measured.
                    if(imageOptions != null && imageOptions.encrypted){

                        byte[] key = ReaderEncryptionManager.deriveKey(ReaderEncryptionManager.getKidFromUri(url));
                        imageBytes = encryptionManager.decrypt(imageBytes, key);

                    }

                    //Account for massive sizes by constraining bitmap
                    int outWidth;
                    int outHeight;
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length,options1);

                    // Measure the bitmap
                    outWidth = options1.outWidth;
                    outHeight = options1.outHeight;
                    int maxWidth = outWidth;
                    int maxHeight = outHeight;


                    // Determine how much to scale down the image
                    if(outWidth >= maxDimensions[0] || outHeight >= maxDimensions[1]){
                        float scaleX = maxDimensions[0] / (float) outWidth;
                        float scaleY = maxDimensions[1] / (float) outHeight;
                        if(scaleX <= scaleY) {
                            //Scale by the width
                            maxWidth = maxDimensions[0];
                            maxHeight =  (int) Math.round((double) maxWidth * ((double)outHeight / (double) outWidth));
                        } else {
                            //Scale by the height
                            maxHeight = maxDimensions[1];
                            maxWidth = (int) Math.round((double) maxHeight * ((double)outWidth / (double) outHeight));
                        }
                    }

                    // If no size could be read, target stays null, so only the log line marks the
                    // failure and no listener is told.
                    if(maxWidth > 0 && maxHeight > 0){
                        target = (RequestBuilder) requestManager.asBitmap().listener(listener).load(imageBytes)
                                .override(maxWidth, maxHeight);
                    } else {
                        Log.e(TAG, "loadImage - bitmap width: " + maxWidth + " height: " + maxHeight);
                    }

                } else if(resource instanceof Bitmap){

                    Bitmap bitmap = (Bitmap) resource;
                    // A recycled bitmap can no longer be drawn, so it is skipped and target stays
                    // null.
                    if(!bitmap.isRecycled()){
                        // SIZE_ORIGINAL keeps in-memory bitmaps and drawables at their own size,
                        // unlike byte arrays, which are capped to the screen.
                        target = (RequestBuilder) requestManager.asBitmap().listener(listener).load(bitmap)
                                .override(Target.SIZE_ORIGINAL);
                    }

                } else if(resource instanceof Drawable){

                    Drawable drawable = (Drawable) resource;
                    target = (RequestBuilder) requestManager.asDrawable().listener(listener).load(drawable)
                            .override(Target.SIZE_ORIGINAL);

                }

                if(target != null){
                    // CENTER_INSIDE only shrinks images, never enlarges them, and every shown
                    // image fades in.
                    final RequestBuilder builder = ((RequestBuilder) target.downsample(DownsampleStrategy.CENTER_INSIDE))
                            .transition(GenericTransitionOptions.with(android.R.anim.fade_in));
                    // showBitmap checks the tag again on the UI thread, because another load may
                    // have retagged the view in the meantime.
                    ThreadManager.getInstance().postToUi(() -> showBitmap(context, imageView, url, builder));
                }

            }
        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }

    }

    public final void showBitmap(Context context, ImageView imageView, String url, RequestBuilder builder){
        try{
            boolean cancelLoad = ReaderUtils.isContextDestroyed(context) || !verifyTag(imageView, url);
            if(!cancelLoad) {

                // into() must run on the UI thread, which is why loadImage posts this call instead
                // of making it directly.
                builder.into(imageView);

            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Starts a view-less byte load on a worker thread. loadFromCache hands the caller's listener
     * either the bytes or the error.
     */
    public void loadImageContent(Context context, String url, ImageOptions options, final IContentManager.IContentListener listener){
        try{
            final Drawable previewDrawable = ContextCompat.getDrawable(mApplication, options.placeholderResId);
            final IContentManager.IContentListener imageContentListener = new IContentManager.IContentListener() {
                @Override
                public void deliverContent(IContent content) {
                    deliverBytes((ByteContent) content);
                }

                @Override
                public void failed(ContentException e) {
                    try{
                        if(listener != null){
                            listener.failed(e);
                        }
                    } catch (Throwable t){
                        ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
                    }
                }

                public void deliverBytes(final ByteContent content){
                    try{
                        if(listener != null){
                            listener.deliverContent(content);
                        }
                    } catch (Throwable t){
                        ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
                    }

                }
            };
            // Exceptions inside loadFromCache are handled there. This catch covers only the steps
            // before the post.
            ThreadManager.getInstance().post(() -> loadFromCache(options, url, listener));

        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void loadContent(ImageOptions options, IContentManager.IContentListener listener){

        try{

            loadPlaceholder(options.placeholderUrl, new Listeners.SimpleResult<Drawable>() {
                @Override
                public void result(Drawable drawable) {

                    if(drawable == null){
                        if(listener != null)
                            listener.failed(new ContentException(ErrorType2.INVALID_IMAGE));
                    } else {
                        if(listener != null)
                            listener.deliverContent(null);
                    }
                }
            }, LoadType.PLACEHOLDER);

        } catch (Throwable t){
            t.printStackTrace();
            if(listener != null){
                listener.failed(new ContentException(ErrorType2.EXCEPTION, ReaderStylingManager.class.getSimpleName(), t));
            }
        }

    }

    //region PUBLIC HELPERS

    @Override
    public void loadImageInto(ImageView imageView, String url, ImageOptions options, IContentManager.IContentListener contentListener) {
        // The whole load runs on a worker thread. The caller must set the view's URL tag to url
        // beforehand, or verifyTag cancels the load.
        ThreadManager.getInstance().post(() -> loadWithOptions(imageView, options, contentListener, url));
    }

    @Override
    public void setImage(ImageView imageView, String url) {
        try{
            // Default options and no listener, so the outcome shows only in the view.
            loadImageWithOptions(imageView, url, new ImageOptions());
        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }

    }

    @Override
    public void loadImageWithOptions(ImageView imageView, String imageUrl, ImageOptions options) {

        try {
            loadImageInto(imageView, imageUrl, options, null);
        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }

    }
    //endregion


    //region PRIVATE HELPERS

    public final void loadWithOptions(final ImageView imageView, final ImageOptions options, IContentManager.IContentListener contentListener, final String url){

        //Drawable shown before this load started
        Drawable currentDrawable = imageView.getDrawable();

        // Placeholder loads get their own options: always cached in memory, with only the caller's
        // placeholder scale type carried over.
        final ImageOptions placeHolderOptions = new ImageOptions();
        placeHolderOptions.cacheInMemory = true;
        placeHolderOptions.placeholderScaleType = options.placeholderScaleType;

        final RequestOptionsBuilder optionsBuilder = new RequestOptionsBuilder();

        //Get the placeholder, fallback, and error placeholder drawables
        Drawable loadingDrawable = options.placeholder != null ? options.placeholder : ContextCompat.getDrawable(mApplication, options.layoutPlaceholderResId);
        // Each drawable comes from the options first and otherwise from a resource id. The
        // fallback uses placeholderResId, while the loading drawable uses layoutPlaceholderResId.
        Drawable fallbackDrawable = options.fallback != null ? options.fallback : ContextCompat.getDrawable(mApplication, options.placeholderResId);
        Drawable errorDrawable = options.error != null ? options.error : ContextCompat.getDrawable(mApplication, options.errorResId);

        //Assign to request builder
        optionsBuilder.setFallbackDrawable(fallbackDrawable);
        optionsBuilder.setErrorDrawable(errorDrawable);
        optionsBuilder.setPriority(options.priority);

        //Create listeners in this scope
        final IContentManager.IContentListener imageContentListener = contentListener;
        final Drawable finalLoadingDrawable = loadingDrawable;
        // Every outcome of the main load, and a failed placeholder, reaches the caller through
        // this listener. On failure it shows the fallback drawable unless a newer image is already
        // in the view.
        final IContentManager.IContentListener placeholderListener = new PlaceholderFailListener(this, imageContentListener, imageView, currentDrawable, url, optionsBuilder, placeHolderOptions, fallbackDrawable);
        try {

            //Check verify tag
            if(!verifyTag(imageView, url)){
                // The view now belongs to another URL, so nothing is loaded and no listener is
                // told.
                return;
            }

            //Listener for the placeholder request
            final RequestListener<Drawable> loadComplete = new PlaceholderReadyListener(this, placeholderListener, url);

            //If provided a unique placeholder load it
            if (finalLoadingDrawable != null && finalLoadingDrawable != currentDrawable){

                //Assign loading drawable right away as may change
                ThreadManager.getInstance().postToUi(() -> imageView.setImageDrawable(finalLoadingDrawable));

            } else {

                //Load placeholder image
                String placeholderLoadUrl = null;
                // If the options name a URL, it is fetched when it differs from the stored URL or
                // when no drawable is stored. Without one, the stored URL is fetched only while no
                // drawable is stored. In every other case nothing is fetched.
                if(!TextUtils.isEmpty(options.placeholderUrl)){
                    if(!options.placeholderUrl.equals(getPlaceholderUrl()) || getPlaceholderDrawable() == null ){
                        placeholderLoadUrl = options.placeholderUrl;
                    }
                } else if (!TextUtils.isEmpty(getPlaceholderUrl())){
                    if(getPlaceholderDrawable() == null){
                        placeholderLoadUrl = getPlaceholderUrl();
                    }
                }

                if (!TextUtils.isEmpty(placeholderLoadUrl)) {

                    //Attempt to load from memory cache first
                    Bitmap cachedBitmap = getCachedBitmap(placeholderLoadUrl);
                    // A fetched placeholder is applied through applyPlaceholder when it arrives. A
                    // cached one is only set on the request options, and Glide shows it while the
                    // main image loads.
                    if (cachedBitmap == null) {
                        loadContent(placeholderLoadUrl, placeHolderOptions, (Listeners.SimpleResult<Drawable>) resolvedDrawable ->
                                        applyPlaceholder(imageView, url, placeholderListener,
                                                currentDrawable, optionsBuilder, placeHolderOptions, loadComplete, resolvedDrawable),
                                LoadType.PLACEHOLDER);
                    } else {
                        optionsBuilder.setPlaceholderDrawable(new BitmapDrawable(imageView.getResources(), cachedBitmap));
                    }
                }

            }

            //Attempt to load bytes or cache
            Bitmap bitmap = null;
            // The memory cache is consulted only when the options allow it.
            if(options.cacheInMemory){
                bitmap = getCachedBitmap(url);
            }

            if(bitmap == null){

                // Bytes from the disk cache or the network end in this listener, which decodes
                // them into the view.
                final FallbackContentListener fallbackContentListener = new FallbackContentListener(this, placeholderListener, options, imageView, url, optionsBuilder, imageContentListener);
                // Web URLs go through the disk cache first when lookupCache is set. Any other
                // string is treated as a drawable resource name.
                if(ReaderUtils.isWebUrl(url)){
                    if(options.lookupCache){
                        CacheFallbackListener cacheFallbackListener = new CacheFallbackListener(this, url, options, fallbackContentListener, placeholderListener);
                        cacheManager.lookupUrl(url, cacheFallbackListener);
                    } else {
                        contentManager.fetchPage(url, new ContentOptions(options), fallbackContentListener);
                    }
                } else {

                    // No listener is passed, so a missing resource shows up only as null here.
                    final Drawable resourceDrawable = loadResourceDrawable(imageView.getContext(), url, null);
                    if(resourceDrawable != null){

                        final RequestListener<Drawable> localListener = new FallbackDrawableListener(this, placeholderListener);
                        loadImage(imageView, url, optionsBuilder.build(), options, resourceDrawable, localListener, LoadType.FALLBACK);

                    } else {
                        placeholderListener.failed(new ContentException(ErrorType2.INVALID_IMAGE, TAG));
                    }

                }

            } else {

                // A bitmap found in memory skips both fetching and decoding.
                final RequestListener<Bitmap> listener = new BitmapFallbackListener(this, placeholderListener);
                loadImage(imageView, url, optionsBuilder.build(), options, bitmap, listener, LoadType.NORMAL);

            }

        } catch (Throwable t){

            // If reporting the failure throws as well, that error is only reported globally.
            try{
                placeholderListener.failed(new ContentException(ErrorType2.EXCEPTION, TAG, t));
            }catch (Throwable t1){
                ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t1));
            }

        }

    }

    /**
     * Runs when a placeholder fetch completes, which may be well after the main load started.
     */
    public final void applyPlaceholder(final ImageView imageView, final String url, final IContentManager.IContentListener placeholderListener,
                                  final Drawable currentDrawable, final RequestOptionsBuilder optionsBuilder, ImageOptions options, RequestListener<Drawable> loadComplete, Drawable placeholderDrawable){

        boolean cancelLoad = !verifyTag(imageView, url);
        if(!cancelLoad) {
            if(placeholderDrawable == null){
                // No drawable from the fetch counts as an invalid image and ends with the fallback
                // drawable.
                placeholderListener.failed(new ContentException(ErrorType2.INVALID_IMAGE, TAG));
            } else {
                // A real image that differs from the drawable present at the start means something
                // was drawn in the meantime. The placeholder then only joins the request options.
                if(hasImage(imageView) && imageView.getDrawable() != currentDrawable){

                    // Avoid replacing a newly loaded image with the placeholder
                    optionsBuilder.setPlaceholderDrawable(placeholderDrawable);

                } else {

                    // Otherwise it is drawn as a PLACEHOLDER load. A Glide failure goes to
                    // loadComplete, which reports it to the fail listener.
                    loadImage(imageView, url, optionsBuilder.build(), options, placeholderDrawable, loadComplete, LoadType.PLACEHOLDER);

                }
            }
        }

    }

    /**
     * An image counts only if a drawable is present, a BitmapDrawable holds a bitmap, and a
     * ColorDrawable is not fully transparent. Any other drawable type counts as soon as it is
     * present.
     */
    public final boolean hasImage(ImageView view) {
        Drawable drawable = view.getDrawable();
        boolean hasImage = (drawable != null);

        if (hasImage && drawable instanceof BitmapDrawable) {
            hasImage = ((BitmapDrawable)drawable).getBitmap() != null;
        }

        if (hasImage && drawable instanceof ColorDrawable) {
            hasImage = ((ColorDrawable) drawable).getColor() != 0x00000000;
        }

        return hasImage;
    }

    /**
     * View-less load that checks the memory cache first, then does a disk-cache lookup or a fetch
     * for web URLs. A non-web URL fails at once with an "Empty Image URL" exception.
     */
    public final void loadFromCache(final ImageOptions options, final String url, final IContentManager.IContentListener listener){
        try {

            Bitmap bitmap = options.cacheInMemory?getCachedBitmap(url):null;
            if(bitmap == null){

                // Wraps the caller's listener so that fetched content without bytes becomes
                // INVALID_IMAGE.
                final IContentManager.IContentListener imageContentListener = new UrlContentListener(this, listener, url);
                if(ReaderUtils.isWebUrl(url)){
                    if(options.lookupCache){
                        // The caller's listener is passed as is for failures and may be null,
                        // which CacheLookupListener checks.
                        CacheLookupListener cacheLookupListener = new CacheLookupListener(this, url, options, imageContentListener, listener);
                        cacheManager.lookupUrl(url, cacheLookupListener);
                    } else {
                        contentManager.fetchPage(url, new ContentOptions(options), imageContentListener);
                    }
                } else {
                    if(listener != null){
                        listener.failed(new ContentException(ErrorType2.EXCEPTION, TAG, new Exception("Empty Image URL")));
                    }
                }

            } else {

                try{

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // A memory hit is encoded as PNG so the caller always receives bytes. PNG is
                    // lossless, so the quality value has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    ByteContent content = new ByteContent();
                    content.setContent(byteArray);
                    if(listener != null){
                        listener.deliverContent(content);
                    }
                } catch (Throwable t){
                    ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
                    if(listener != null){
                        listener.failed(new ContentException(ErrorType2.EXCEPTION, TAG, t));
                    }
                }

            }
        }
        catch (Throwable t){
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
            if(listener != null){
                listener.failed(new ContentException(ErrorType2.EXCEPTION, TAG, t));
            }
        }
    }

    //endregion

    public String getPlaceholderUrl() {
        return placeholderUrl;
    }

    //region PUBLIC GETTERS

    @Override
    public ScaleType getScaleType(){
        return errorScaleType;
    }


    @Override
    public ScaleType getPreviewScaleType() {
        return defaultScaleType;
    }

    @Override
    public ScaleType getZoomScaleType(){
        return placeholderScaleType;
    }

    //endregion

    //region CACHED BITMAPS

    public void cacheBitmap(String key, Bitmap bitmap){

        try{
            // The check and the put run under the cache's lock, so the first bitmap stored for a
            // key is kept and later ones are dropped.
            synchronized (memoryCache) {
                if(getCachedBitmap(key) == null){
                    memoryCache.put(key, bitmap);
                }
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }

    }

    /**
     * Drops the bitmap held in memory for this url, so the next load fetches it again.
     */
    @Override
    public void removeCachedImage(String imageUrl) {
        // LruCache rejects null keys, hence the check.
        if (imageUrl != null) {
            memoryCache.remove(imageUrl);
        }
    }

    public Bitmap getCachedBitmap(String key){

        return memoryCache.get(key);

    }

    //endregion

    public boolean verifyTag(View view, String url) {

        try{
            // True only when the view's URL tag equals url. A missing or different tag, or an
            // error, returns false so callers drop stale work.
            Object tagUrl = view.getTag(ViewIds.tag_imageUrl);
            if (tagUrl != null) {
                if (tagUrl.equals(url)) {
                    return true;
                } else {
                    Log.e(TAG, "Tag does not match: " + url);
                }
            } else {
                Log.e(TAG, "Missing tag on image, expected: " + url);
            }
        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }

        return false;
    }


    public Drawable loadResourceDrawable(Context context, String placeholderName, IContentManager.IContentListener listener){
        try{

            // getIdentifier returns 0 for an unknown name, so only a positive id is looked up.
            // Each miss is sent to the listener, if one is given, and null is returned.
            int resourceId = context.getResources().getIdentifier(placeholderName, "drawable",  context.getPackageName());
            if(resourceId > 0){
                Drawable drawable = ContextCompat.getDrawable(context, resourceId);
                if(drawable != null){
                    return drawable;
                } else {
                    if(listener != null){
                        listener.failed(new ContentException(ErrorType2.INVALID_IMAGE, TAG));
                    }
                }
            } else {
                if(listener != null){
                    listener.failed(new ContentException(ErrorType2.INVALID_IMAGE, TAG));
                }
            }

        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }

        return null;
    }

    @Override
    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    /**
     * Chooses the scale type in loadImage and which shared drawable PlaceholderRequestListener
     * fills.
     */
    public enum LoadType {
        PLACEHOLDER,
        FALLBACK,
        NORMAL,
        ERROR
    }

    public void loadPlaceholder(String url, final Listeners.SimpleResult<Drawable> result, LoadType loadType) {
        // The URL is written into the options field for its load type, because
        // PlaceholderRequestListener stores the decoded drawable only when its URL equals that
        // field. Any type other than PLACEHOLDER or ERROR uses the fallback field.
        final ImageOptions options = new ImageOptions();
        if (loadType == LoadType.PLACEHOLDER)
            options.placeholderUrl = url;
        else if (loadType == LoadType.ERROR)
            options.errorUrl = url;
        else
            options.fallbackUrl = url;
        loadContent(url, options, result, loadType);
    }

    public void loadContent(String imageUrl, ImageOptions options, Listeners.SimpleResult result, LoadType loadType) {

        try {
            // A non-web URL, or any throw, answers null at once. A web URL finishes through
            // PlaceholderLoadListener.
            if (ReaderUtils.isWebUrl(imageUrl))
                contentManager.fetchPage(imageUrl, new ContentOptions(options),
                        new PlaceholderLoadListener(this, result, loadType, imageUrl, options));
            else if (result != null)
                result.result(null);
        } catch (Throwable t){
            t.printStackTrace();
            if (result != null)
                result.result(null);
        }
    }

    /**
     * Mutable holder shared by one view load and its listeners. Placeholder and fallback drawables
     * may be set after loading starts, and each build() copies the current values into new Glide
     * options.
     */
    public class RequestOptionsBuilder implements Glide.RequestOptionsFactory {

        public Drawable placeholderDrawable;
        public Drawable fallbackDrawable;
        public Drawable errorDrawable;
        public Priority priority;

        @Override
        public RequestOptions build() {
            return new RequestOptions()
                    .placeholder(placeholderDrawable)
                    .fallback(fallbackDrawable)
                    .error(errorDrawable)
                    .priority(priority);
        }

        public void setPlaceholderDrawable(Drawable drawable){
            placeholderDrawable = drawable;
        }

        public void setFallbackDrawable(Drawable drawable){
            fallbackDrawable = drawable;
        }

        public void setErrorDrawable(Drawable drawable){
            errorDrawable = drawable;
        }

        public void setPriority(Priority priority) {
            this.priority = priority;
        }
    }

}
