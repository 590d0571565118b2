/*
 * Starts loading an edition once its content id has been accepted as a new pending request,
 * choosing a source URI and then either reusing a stored edition or fetching its feed. onAdded
 * reads the stored edition from the store for the display type and picks a URI from the options
 * source, the stored edition or the endpoint manager. It then builds an EditionLoadedListener
 * wrapped by a FeedLoadedListener: fetched feeds are parsed by the feed listener and handed on to
 * the edition listener, while stored pages pass through a PageListLoadedListener first. The
 * options object is shared with those listeners and is changed here before any fetch starts.
 */
package com.sollario.reader_sdk.component.content;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import unnamed.NetworkUtils;

/**
 * Holds the request state (content id, options, manager and caller listener), which the listeners
 * created in onAdded read back through their reference to this object.
 */
public class EditionAddListener implements IContentManager.IAddListener {
    public final String contentId;
    public final ContentOptions options;
    public final ContentManager contentManager;
    /**
     * Caller listener; this class only checks it for null, because delivery goes through the
     * content manager's notify methods, keyed by content id.
     */
    public final IContentManager.IContentListener listener;

    public EditionAddListener(ContentManager contentManager, ContentOptions options, String contentId, IContentManager.IContentListener listener) {
        this.contentManager = contentManager;
        this.options = options;
        this.contentId = contentId;
        this.listener = listener;
    }

    /**
     * Called on fetch task created, check if a cached version can return or if we need to wait for the download job completion
     * @param added successful add to current queue, if false this ContentId is currently being processed
     */
    @Override
    public void onAdded(boolean added) {
        Log.d(ContentManager.TAG, "getEdition: addToContentListeners added=" + added);
        if (added) {
            //Operation not in progress, create a new fetch task

            if(options.timeoutMs < 10000){
                // Timeouts under 10000 ms are raised to 10000, so 3000 becomes 10000 while 15000
                // is kept.
                options.timeoutMs = 10000;
            }
            final int limit = 0;
            // The page limit on the shared options is reset to 0 for every new fetch, replacing
            // any value the caller set.
            options.pageLimit = limit;

            // The stored copy comes from the store matching the display type and may be null, so
            // each later branch checks it before use.
            PageCollection dbEdition = contentManager.resolveStoreForType(options.displayType).getEdition(contentId);

            Log.d(ContentManager.TAG, "getEdition: dbEdition=" + (dbEdition != null ? dbEdition.getUrl() : "null") + " pageType=" + options.displayType);
            // With no caller start time, the stored edition's last-modified value becomes the
            // start time and later feeds the edition URI.
            if(options.startTime == 0 && dbEdition != null){
                options.startTime = dbEdition.getLastModified();
            }

            // The URI is chosen in this order: explicit source, then the popup list URL of a
            // stored ReaderEdition, then the stored edition's URL, then a template URI, and
            // otherwise an edition URI.
            final Uri uri;
            if(options != null && !TextUtils.isEmpty(options.source)){
                //Remote request
                uri = Uri.parse(options.source);
            }else if("popup".equalsIgnoreCase(options.displayType) && dbEdition instanceof ReaderEdition){
                uri = Uri.parse(((ReaderEdition) dbEdition).getPopupListUrl());
            }else if(dbEdition != null && !TextUtils.isEmpty(dbEdition.getUrl())) {
                uri = Uri.parse(dbEdition.getUrl());
            }else if("template".equalsIgnoreCase(options.displayType)){
                uri = contentManager.endpointManager.getTemplateUri(contentId, 2);
            }else{
                // If there is a stored edition and the caller gave no start time, startTime
                // already holds its last-modified value here, so the edition URI uses either the
                // caller's time or that stored time.
                uri = contentManager.endpointManager.getEditionUri(contentId, options.startTime == 0 && dbEdition != null && dbEdition.getLastModified() != 0 ? dbEdition.getLastModified() : options.startTime);
            }

            Log.d(ContentManager.TAG, "getEdition: uri=" + uri);

            // The edition listener merges parsed results into the stored edition, and the feed
            // listener parses raw feeds and forwards them to it, so every fetch started here
            // passes the feed listener.
            IContentManager.IContentListener editionListener = new EditionLoadedListener(this, dbEdition);
            IContentManager.IContentListener feedListener = new FeedLoadedListener(this,dbEdition,editionListener);

            // network_only always fetches, while prefer_network fetches only when connected and
            // otherwise falls through to the stored-copy branches.
            if("network_only".equals(options.networkPreference)){
                contentManager.fetchContent(uri.toString(), options, feedListener);
            }else if("prefer_network".equals(options.networkPreference) && NetworkUtils.isConnected(contentManager.mApplication)){
                contentManager.fetchContent(uri.toString(), options, feedListener);
            }else if(dbEdition != null && dbEdition.hasContent()){
                //Set edition date
                if (TextUtils.isEmpty(dbEdition.getDate())) {
                    // A missing date is filled from the manager's per-content-id date map before
                    // the stored copy is delivered.
                    String date = (String) contentManager.editionDates.get(contentId);
                    if (!TextUtils.isEmpty(date)) {
                        dbEdition.setDate(date);
                    }
                }

                //Only deliver if there is a listener waiting
                if(listener != null){
                    // Delivery goes through the manager by content id, not directly to listener.
                    contentManager.notifyContentDelivered(contentId,dbEdition, null);
                }
            }else if(dbEdition != null && !TextUtils.isEmpty(dbEdition.getPath())){
                // A stored edition with no content but with a path loads its stored pages first,
                // and the page list listener falls back to fetching uri with the feed listener.
                contentManager.getEditionPages(contentId,options,new PageListLoadedListener(this,dbEdition,editionListener,uri,feedListener));
            }else{
                // With no usable stored copy, the feed is fetched from the chosen URI.
                contentManager.fetchContent(uri.toString(), options, feedListener);
            }
        } else {
            Log.d(ContentManager.TAG, "getEdition: dupllicate request for " + contentId);

        }
    }
}
