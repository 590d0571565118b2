/*
 * Builds and caches the views a reader shows for media objects, and moves embeds out of page html
 * into a per-page registry. createView and getEmbeddingView try viewCache first, keyed by the
 * media object's URL, then the optional external handler, and otherwise create a VideoPlayerView
 * whose playback is posted to the attached container. createView and onFullscreenClick hand a view
 * between its page parent and the container through the tag_metaItem tag. processEmbeds fills
 * embedRegistry with numbered embeds whose indices getEmbedData resolves, and openEmbed displays
 * one. The media-view methods report a caught Throwable through ReaderManager.reportError and
 * return null or do nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.embedding.IExternalEmbeddingHandler;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class MediaEmbeddingManager extends ReaderComponent implements IEmbeddingManager {

    public static final String TAG = "PS_" + MediaEmbeddingManager.class.getSimpleName();

    /**
     * Null means no external handler; a handler returning null for a call lets the built-in path
     * run, and a view it does return is cached like a built one, previews excepted.
     */
    public IExternalEmbeddingHandler externalHandler;

    /**
     * Assigned in attachContainer; it is the view playback is posted to and the fullscreen parent
     * a player leaves in onFullscreenClick.
     */
    public ViewGroup container;

    /**
     * Keyed by getCacheKey. Entries stay until setMediaObjects or removeFromCache removes them, and
     * removal neither detaches nor pauses the view.
     */
    public HashMap viewCache = new HashMap<String, View>();

    /** The elements of a page's article text that are embeds, as a jsoup selector. */
    public String embedConfig = "iframe, blockquote.twitter-tweet, blockquote.instagram-media, blockquote.tiktok-embed";

    /** The embeds processEmbeds took out of each page's text, by page id, in page order. */
    public final EmbedRegistry embedRegistry = new EmbedRegistry();

    /**
     * Holds, per page id, the outer html of each embed processEmbeds removed; a list position
     * equals the index written into that embed's link. processEmbeds adds no entry for a page
     * without embeds, which getEmbedCount reports as 0.
     */
    public static class EmbedRegistry {
        public final HashMap<String, ArrayList<String>> embeds = new HashMap<>();

        public int getEmbedCount(String pageId) {
            ArrayList<String> pageEmbeds = embeds.get(pageId);
            return pageEmbeds == null ? 0 : pageEmbeds.size();
        }
    }

    public MediaEmbeddingManager(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public void attachContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public View getEmbeddingView(Context context, final MediaObject mediaObject) {
        try {
            //First check cache
            View cachedView = getCachedView(mediaObject);
            // A hit is returned unchanged, even if still attached to a parent; only createView
            // detaches it.
            if (cachedView != null) {
                return cachedView;
            }

            if (externalHandler != null) {
                final View externalView = externalHandler.getExternalView(context, mediaObject);
                if (externalView != null) {
                    // Cached under the media URL, so the next call for the same object takes it
                    // from the cache and the handler is not asked again; with no URL it is
                    // returned uncached.
                    addToCache(mediaObject, externalView);
                    return externalView;
                }
            }

            // Same URL as getCacheKey; with no URL or an empty one no player is made and the
            // result is null.
            Uri uri = mReaderManager.getEndpointManager().getMediaObjectUrl(mediaObject, mediaObject.getLastModified());
            if (uri != null) {
                final String url = uri.toString();
                if (!TextUtils.isEmpty(url)) {
                    final VideoPlayerView videoPlayerView = new VideoPlayerView(context);
                    videoPlayerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick( View v) {

                        }
                    });
                    if ( videoPlayerView.getMediaControls() != null) {
                        videoPlayerView.getMediaControls().setFullscreenClickListener(view -> onFullscreenClick(videoPlayerView, mediaObject, view));
                    }

                    // Cached before playback is posted, so a second request in the same UI pass
                    // gets this player instead of building another.
                    addToCache(mediaObject, videoPlayerView);

                    // Posting to the container runs playUrl on a later UI-thread pass, after the
                    // caller can attach the returned view. attachContainer must have set the container first.
                    // Playback errors are reported, not thrown to the caller.
                    getContainer().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                videoPlayerView.playUrl(url, mediaObject.isAutoplay());
                            } catch (Throwable tr) {
                                tr.printStackTrace();
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, tr));
                            }
                        }
                    });

                    return videoPlayerView;
                }
            }

        } catch (Throwable tr) {
            // Any failure, from the handler, the URL lookup or building the player, is reported
            // and gives null, the same as having no URL.
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    /**
     * Null media misses; addToCache skips a null key, so a media object without a URL misses too.
     */
    public View getCachedView(MediaObject mediaObject) {
        if (mediaObject != null) {
            if (viewCache.containsKey(getCacheKey(mediaObject))) {
                return (View) viewCache.get(getCacheKey(mediaObject));
            }
        }
        return null;
    }

    /**
     * This is the same URI that getEmbeddingView plays, built with the object's last-modified value. It is null
     * when no URI exists or the lookup throws.
     */
    public String getCacheKey(MediaObject mediaObject) {
        if (mediaObject != null) {
            try {
                Uri uri = mReaderManager.getEndpointManager().getMediaObjectUrl(mediaObject, mediaObject.getLastModified());
                if (uri != null) {
                    return uri.toString();
                }
            } catch (Throwable tr) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(tr);
                ReaderManager.reportError(ce);
            }
        }
        return null;
    }

    /**
     * A lightbox player asks the action manager to open the video as an OPEN_VIDEO action.
     * Otherwise the player goes back from the container to the parent createView saved in
     * tag_metaItem, fullscreen is switched off and the tag cleared, so a repeated click finds no
     * parent and only clears the status again.
     */
    public final void onFullscreenClick(VideoPlayerView videoPlayerView, MediaObject mediaObject, View viewClicked) {
        try {
            ViewGroup fullscreenContainer = getContainer();

            if( videoPlayerView.getMediaControls().isLightbox()) {
                Action openAction = new Action(Action.ActionName.OPEN_VIDEO, TAG);
                openAction.addParam(Action.ActionParam.MEDIA_OBJECT, mediaObject);
                mReaderManager.getActionManager().notify(openAction);
            }
            else {
                Object parent = videoPlayerView.getTag(ViewIds.tag_metaItem);
                if (parent instanceof ViewGroup) {
                    // Removed from the container first, since a view that has a parent cannot be
                    // added to another.
                    fullscreenContainer.removeView(videoPlayerView);
                    ((ViewGroup)parent).addView(videoPlayerView);
                }
                videoPlayerView.getMediaControls().setFullscreenStatus(false);
                videoPlayerView.setTag(ViewIds.tag_metaItem, null);
            }
        } catch( Throwable tr) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, tr));
        }
    }

    /**
     * Only the external handler makes previews; with none, a null result or an exception, the
     * result is null, and previews are never cached.
     */
    @Override
    public View createPreview(Context context, MediaObject mediaObject) {
        try {
            if (externalHandler != null) {
                View externalView = externalHandler.createExternalPreview(context, mediaObject);
                if (externalView != null) {
                    return externalView;
                }
            }
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    /**
     * A list evicts each object's entry under its current URL, so a view cached before the
     * object's last-modified value changed stays; null empties the whole cache.
     */
    @Override
    public void setMediaObjects(ArrayList mediaObjects) {
        try {
            if( mediaObjects != null ) {
                // An element that is not a MediaObject throws ClassCastException here; it is
                // reported, and removals already made stay.
                for (MediaObject mediaObject : (ArrayList<MediaObject>) mediaObjects) {
                    removeFromCache(mediaObject);
                }
            }
            else {
                viewCache.clear();
            }
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }

    public void removeFromCache(MediaObject mediaObject) {
        if (mediaObject != null) {
            try {
                viewCache.remove(getCacheKey(mediaObject));
            } catch (Throwable tr) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(tr);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * A view with a parent is detached and that parent saved in tag_metaItem for onFullscreenClick
     * to restore; a parentless VideoPlayerView is set to lightbox-only mode instead.
     */
    @Override
    public View createView(Context context, MediaObject mediaObject) {
        try {
            View cachedView = getCachedView(mediaObject);
            if( cachedView != null ) {
                if( cachedView.getParent() != null ) {
                    ViewGroup oldParent = (ViewGroup) cachedView.getParent();
                    cachedView.setTag(ViewIds.tag_metaItem, oldParent);
                    oldParent.removeView(cachedView);
                    return cachedView;
                }
                else {
                    if( cachedView instanceof VideoPlayerView ) {
                        ((VideoPlayerView)cachedView).setLightboxOnlyMode(true);
                    }
                    return cachedView;
                }
            }

            // The external handler's createExternalView() is asked before falling back to
            // getEmbeddingView(), whose result gets the
            // same detach or lightbox handling as a cached view.
            if (externalHandler != null) {
                View externalView = externalHandler.createExternalView(context, mediaObject);
                if (externalView != null) {
                    addToCache(mediaObject, externalView);
                    return externalView;
                }
            }

            // The cache already missed, so a view here comes from getExternalView or is a new
            // player; a new player has no parent yet and takes the lightbox-only branch.
            View normalView = getEmbeddingView( context, mediaObject);
            if( normalView != null ) {
                if( normalView.getParent() != null ) {
                    ViewGroup oldParent = (ViewGroup) normalView.getParent();
                    normalView.setTag(ViewIds.tag_metaItem, oldParent);
                    oldParent.removeView(normalView);
                    return normalView;
                }
                else {
                    if( normalView instanceof VideoPlayerView ) {
                        ((VideoPlayerView)normalView).setLightboxOnlyMode(true);
                    }
                    return normalView;
                }
            }
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    /**
     * A second view with the same URL key replaces the first; a null key, from a missing URL or
     * failed lookup, leaves the view uncached.
     */
    public void addToCache(MediaObject mediaObject, View view) {
        if (mediaObject != null) {
            try {
                String key = getCacheKey(mediaObject);
                if (key != null) {
                    viewCache.put(key, view);
                }
            } catch (Throwable tr) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(tr);
                ReaderManager.reportError(ce);
            }
        }
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Pauses only cached players, attached or not; a player already evicted is not reached.
     */
    @Override
    public void onPause() {
        try {
            for (Map.Entry<String, View> entry : (Set<Map.Entry<String, View>>) viewCache.entrySet()) {
                if( entry.getValue() instanceof VideoPlayerView ) {
                    ((VideoPlayerView)entry.getValue()).pause();
                }
            }
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }


    public EmbedRegistry getEmbedRegistry() {
        return embedRegistry;
    }

    /**
     * On multi-column pages, puts a link in place of each embed of the html (the elements the
     * selector matches) that opens it through the page's AndroidInterface2.openEmbed(index), and
     * keeps the embeds under pageId. Returns the html unchanged when it holds no embed.
     */
    public String processEmbeds(String html, boolean isMultiColumn, String selector, String pageId) {
        // No parsing for single-column pages, empty html or an empty selector, and an earlier
        // registry entry for pageId is left as it was.
        if (!isMultiColumn || TextUtils.isEmpty(html) || TextUtils.isEmpty(selector)) {
            return html;
        }
        ArrayList<String> pageEmbeds = new ArrayList<>();
        // parseBodyFragment wraps the fragment in a body, so body().html() later yields just the
        // fragment, as jsoup serializes it.
        Document document = Jsoup.parseBodyFragment(html);
        for (Element element : document.body().select(selector)) {
            // An embed inside one already taken out went with it.
            if (element.ownerDocument() == null) {
                continue;
            }
            // The link goes in before removal so it takes the embed's place; its index is the
            // count so far, so the first embed opens with openEmbed(0), the second with
            // openEmbed(1), matching list positions.
            element.after("<a class=\"ps-embed\" onclick=\"AndroidInterface2.openEmbed(" + pageEmbeds.size() + ")\">" + EMBED_LINK_TEXT + "</a>");
            pageEmbeds.add(element.outerHtml());
            element.remove();
        }
        // With nothing matched, the input string is returned as given rather than jsoup's
        // re-serialized form, and the registry is untouched.
        if (pageEmbeds.isEmpty()) {
            return html;
        }
        // Replaces any earlier list for the page, so reprocessing numbers its embeds from 0 again.
        embedRegistry.embeds.put(pageId, pageEmbeds);
        return document.body().html();
    }

    public static final String EMBED_LINK_TEXT = "View embedded content";

    public String getEmbedData(int index, String pageId) {
        ArrayList<String> pageEmbeds = embedRegistry.embeds.get(pageId);
        // Unknown pages and indices out of range give null: with two embeds, 0 and 1 resolve, 2
        // and -1 do not.
        return pageEmbeds != null && index >= 0 && index < pageEmbeds.size() ? pageEmbeds.get(index) : null;
    }

    /** Shows the embed's html in a dialog holding a web view; onClosed runs when it is dismissed. */
    public void openEmbed(Context context, String embed, Runnable onClosed) {
        WebView webView = new WebView(context);
        // Scripts in the stored embed html run once it loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, embed, "text/html", "utf-8", null);
        new AlertDialog.Builder(context)
                .setView(webView)
                .setOnDismissListener(dialog -> {
                    // The web view is destroyed before onClosed runs; onClosed must not be null.
                    webView.destroy();
                    onClosed.run();
                })
                .show();
    }

    public void clearEmbeds(String pageId) {
        // Afterwards getEmbedData returns null for the page and getEmbedCount gives 0.
        embedRegistry.embeds.remove(pageId);
    }

}
