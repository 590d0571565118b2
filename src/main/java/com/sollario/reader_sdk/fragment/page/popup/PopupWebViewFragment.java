package com.sollario.reader_sdk.fragment.page.popup;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.WebViewFragment;

import java.io.File;
import java.util.HashMap;

import unnamed.NetworkUtils;
import unnamed.ReaderUtils;

/**
 * WebView fragment used by {@link PopupPageFragment} to display article content.
 * <p>
 * Loads a locally stored Article.html when the network is unavailable, hands "infinity" links
 * to the interaction listener and sends external http(s) links to the action manager.
 */
public class PopupWebViewFragment extends WebViewFragment {

    /**
     * Used as the source tag for the OPEN_URI action and for error reports.
     */
    public final static String POPUP_WEB_VIEW_TAG = "PS_" + PopupWebViewFragment.class.getSimpleName();

    /**
     * The page GUID to use for custom action events
     */
    public String popupContent;

    /**
     * The edition GUID to use for custom action events
     */
    public String editionId;

    /**
     * External listener that handles share, print and text-to-speech requests
     */
    public PopupPageFragment.ArticleInteractionListener interactionListener;

    public String extraContent;

    /**
     * WebView JavaScript bridge for print request handling
     */
    public class PrintBridge {
        /**
         * JavaScript bridge methods are called on a WebView background thread, so the callback is
         * posted to the handler.
         */
        @JavascriptInterface
        public void print() {
            // Without a listener or a handler the print call is dropped.
            if (interactionListener != null && mHandler != null) {
                mHandler.post(this::notifyPrint);
            }
        }

        public final void notifyPrint() {
            if (interactionListener != null) {
                interactionListener.onRefreshRequested();
            }
        }
    }

    /**
     * Loads the local Article.html when offline and available, otherwise loads the page as usual
     */
    @Override
    public void loadPage() {
        try {
            Bundle args = getArguments();
            // The arguments are read again on every load, so the offline path uses the latest
            // values.
            if(args != null) {
                this.popupContent = args.getString("popupContent");
                this.editionId = args.getString("arg_edition_id");
                this.cacheDir = args.getString("popupContentDir");
            }

            // Online, or with no stored Article.html, the normal load is used; the local file is
            // only a fallback when offline.
            if(NetworkUtils.isConnected(ReaderManagerHolder.getReaderManager().getApplicationContext()) || !hasArticleFile()) {
                super.loadPage();
            } else {
                // WebView calls must be made on the main thread; from any other thread the load is
                // posted to the view.
                if(Looper.myLooper() == Looper.getMainLooper()) {
                    // cacheDir must end with a separator since nothing is inserted before
                    // popupContent, e.g. "/cache/" + "p1" gives "/cache/p1/Article.html".
                    webView.loadUrl("file://" + this.cacheDir + this.popupContent + "/Article.html");
                    hideLoading();
                } else {
                    webView.post(this::loadArticle);
                }
            }
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, POPUP_WEB_VIEW_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }

    /**
     * Intercepts requests to determine how to handle each protocol;
     *  - For "infinity" protocol, notifies the listener to handle share, print or text-to-speech requests.
     *  - For http(s) loads when the content type is not "webview", appends the external query parameters
     *      and notifies the ActionManager with an OPEN_URI action.
     *  - Any other load is passed on to the parent class.
     * @param view WebView requesting the load
     * @param url URL to be loaded
     * @return true if the URL has been handled by {@link PopupWebViewFragment}
     */
    @Override
    public boolean shouldHandleUri(final WebView view, Uri url) {
        try {
            // Every infinity URL is consumed, even with an unknown or null host or no listener, so
            // the WebView never tries to load it.
            if("infinity".equalsIgnoreCase(url.getScheme())) {
                String param = url.getHost();
                // Comparing from the literal side means a null host just matches nothing instead
                // of throwing.
                boolean isShareRequest = "share".equalsIgnoreCase(param);
                if (isShareRequest) {
                    //hand share requests off to the interactionListener
                    if(interactionListener != null){
                       interactionListener.onShareRequested();
                    }
                } else if("print".equalsIgnoreCase(param)){
                    //hand print requests off to the interactionListener
                    if (interactionListener != null) {
                        interactionListener.onRefreshRequested();
                    }
                } else if("texttospeech".equalsIgnoreCase(param)){
                    //hand text-to-speech requests off to the interactionListener
                    if (interactionListener != null) {
                        interactionListener.onSpeakRequested();
                    }
                }
                //don't bother allowing the WebView to load "infinity" URLs
                return true;
            } else if(!"webview".equals(contentType) && url.getScheme() != null && (url.getScheme().equalsIgnoreCase("http") || url.getScheme().equalsIgnoreCase("https"))) {

                try {
                    // If appending the parameters fails, the error is reported and the unmodified
                    // URL is still sent.
                    if(getExternalQueryParameters() != null && getExternalQueryParameters().size() > 0){
                        url = Uri.parse(ReaderUtils.appendQueryParams(url.toString(), getExternalQueryParameters()));
                    }
                } catch (Throwable e) {
                    ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, POPUP_WEB_VIEW_TAG);
                    pde.setInternalException(e);
                    ReaderManager.reportError(pde);
                }
                //send the open uri notification to the implementer's listener
                Action action = new Action(Action.ActionName.OPEN_URI, POPUP_WEB_VIEW_TAG);
                // The URL is opened through the action manager rather than inside this WebView.
                action.addParam(Action.ActionParam.URI, url.toString());
                action.addParam(Action.ActionParam.PAGE_GUID, this.popupContent);
                action.addParam(Action.ActionParam.EDITION_GUID, this.editionId);
                //notify our observers of the action
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                // Returning true stops the WebView from loading the link itself.
                return true;
            }
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, POPUP_WEB_VIEW_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
        // Reached for other schemes, for content type "webview", and after an exception in the
        // handling above.
        return super.shouldHandleUri(view, url);
    }
    /**
     * Replaces "window.print" on page load so that print calls go through the print bridge.
     * @param view WebView in which the injection should take place
     * @param url URL that has been loaded
     */
    @Override
    public void onPageLoaded(WebView view, String url){
        super.onPageLoaded(view, url);
        if(view != null){
            try {
                // The name AndroidPrintBridge must match the interface registered in
                // configureSettings.
                view.evaluateJavascript("window.print = function() { AndroidPrintBridge.print(); };", null);
            } catch (Throwable e){
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, POPUP_WEB_VIEW_TAG, e));
            }
        }
    }
    /**
     * Adds a JavaScript bridge for print requests to the WebView
     */
    @Override
    public void configureSettings() {
        super.configureSettings();
        try {
            // Registered after the parent has configured the settings; without a WebView no bridge
            // is added.
            if(webView != null) {
                //Create a bridge to handle print requests from JavaScript
                webView.addJavascriptInterface(new PrintBridge(), "AndroidPrintBridge");
            }
        } catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, POPUP_WEB_VIEW_TAG, e));
        }
    }

    /**
     * Checks if the Article.html is locally available
     * @return true if the Article.html file is locally available
     */
    public boolean hasArticleFile(){
        try {
            // An empty directory or content id gives false without touching the file system.
            if(!TextUtils.isEmpty(this.cacheDir) && !TextUtils.isEmpty(this.popupContent)){
                File article = new File(this.cacheDir + this.popupContent + "/Article.html");
                return article.exists();
            }
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, POPUP_WEB_VIEW_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
        // Also returned when the check throws.
        return false;
    }

    /**
     * Gets query parameters registered externally for inclusion in all external request
     * @return HashMap of query parameters
     */
    public HashMap getExternalQueryParameters() {
        try {
            // Returns null rather than an empty map when the manager, the config or the parameters
            // are missing; callers must check for null.
            if(ReaderManagerHolder.getReaderManager() != null && ReaderManagerHolder.getReaderManager().getConfigManager() != null &&
                    ReaderManagerHolder.getReaderManager().getConfigManager().getsExternalQueryParameters() != null){
                return ReaderManagerHolder.getReaderManager().getConfigManager().getsExternalQueryParameters();
            }
        } catch (Throwable e){
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, POPUP_WEB_VIEW_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
        return null;
    }

    /**
     * Saves the event listener to notify of share, print and text-to-speech requests
     *
     * @param listener the listener to notify of these requests
     */
    public void setInteractionListener(PopupPageFragment.ArticleInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Same load as the main-thread branch of loadPage; used when that load is posted from another
     * thread.
     */
    public final void loadArticle(){
        try {
            webView.loadUrl("file://" + this.cacheDir + this.popupContent + "/Article.html");
            hideLoading();
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, POPUP_WEB_VIEW_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }

    /**
     * Cleanup when the fragment is destroyed
     */
    @Override
    public void onDestroy() {
        // Cleared before the parent teardown so print() and shouldHandleUri, which check for null,
        // stop forwarding to it.
        if(interactionListener != null){
            interactionListener = null;
        }
        super.onDestroy();
    }

    /**
     * Cleanup when the fragment's view is destroyed
     */
    @Override
    public void onDestroyView() {
        // Cleared here as well, since the view can be destroyed while the fragment itself lives
        // on.
        if(interactionListener != null){
            interactionListener = null;
        }
        super.onDestroyView();
    }
}
