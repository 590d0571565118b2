/*
 * Hosts an observable WebView for reader content, which loads either a URL or inline HTML, and
 * keeps a file cache of its web requests so pages can be shown offline. The base fragment drives
 * the setup: setupArguments reads the URL, HTML, content type and flags, setupComponents loads the
 * offline template, setupViews configures the WebView and its clients, and onActivityCreated sets
 * cacheDir and calls loadContent. While online, an intercepted http(s) request is also queued
 * through DownloadController, and saveResponse stores the result under the SHA-1 of its URL. While
 * offline, resolveOfflineResponse serves those files back. The WebViewClient feeds page events
 * into startLoadTimeout and onPageLoaded, which share the pageLoaded flag with timeoutRunnable so
 * that a slow load is reported as a timeout.
 */
package com.sollario.reader_sdk.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.Cache;
import com.google.android.gms.ads.MobileAds;
import com.sollario.downloads.DownloadController;
import com.sollario.downloads.cache.CacheEntryRequest;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.listener.FragmentInterface;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.observablewebview.PSObservableWebView;
import com.sollario.reader_sdk.component.threading.ThreadManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import unnamed.ArrayIds;
import unnamed.CryptoUtils;
import unnamed.DebugFlags;
import unnamed.FileUtils;
import com.android.volley.toolbox.HttpHeaderParser;
import unnamed.LayoutIds5;
import unnamed.NetworkUtils;
import unnamed.OverScrollCallback;
import unnamed.ReaderUtils;
import unnamed.StringIds3;
import unnamed.ViewIds;

public class WebViewFragment extends BaseContentFragment {

    /**
     * Tag for every error report and debug log here; the static getLogTag exposes it to the lambda
     * and the anonymous clients.
     */
    public static final String LOG_TAG7 = "PS_" + WebViewFragment.class.getSimpleName();
    /**
     * Set in onActivityCreated to the activity cache directory plus "webcache/", and null before
     * that. resolveOfflineResponse appends a digest straight onto this string, so the trailing
     * slash is what separates directory from file name.
     */
    public String cacheDir;
    public PSObservableWebView webView;
    /**
     * Told loaded(true) once in onActivityCreated, and told of failures from interception,
     * settings, the chrome client and the load timeout. Cleared in onDestroy.
     */
    public LoadingCallback loadingCallback;
    /**
     * Told loaded(true) when a page finishes, and told of exceptions thrown while handling page
     * start or finish.
     */
    public LoadingCallback pageCallback;
    /**
     * When true, shouldHandleUri ends by returning true, so any navigation not handled by an
     * earlier branch is consumed instead of being loaded in the WebView.
     */
    public boolean disableRedirectPrompt;
    /**
     * When non-null, loadPage renders this HTML and does not fetch url.
     */
    public String htmlContent;
    public ViewGroup offlineContainer;
    /**
     * Read from "arg_contentType" with default "html". The value "webview" turns off offline
     * interception, and it is the only value for which the load timeout runs.
     */
    public String contentType;
    /**
     * Offline template holding a {CONTENTS} placeholder, filled with a per-service message for
     * embeds that have no cached copy.
     */
    public String offlineText;
    public String url;

    /**
     * Static accessors used from timeoutRunnable and the anonymous WebViewClient to read this
     * fragment's state.
     */
    public static boolean isPageLoaded(WebViewFragment param0) {
        return param0.pageLoaded;
    }

    public static LoadingCallback getPageCallback(WebViewFragment param0) {
        return param0.pageCallback;
    }

    public static LoadingCallback getLoadingCallback(WebViewFragment param0) {
        return param0.loadingCallback;
    }

    public static String getLogTag() {
        return LOG_TAG7;
    }

    /**
     * Applies the saved "popupfontsize" preference as a WebView text zoom percentage, defaulting
     * to 100. For example, a stored 125 renders text at 125% size. It returns quietly when the
     * WebView, reader manager or context is missing.
     */
    public void applyTextZoom() {
        try {
            final ReaderManager readerManager = ReaderManagerHolder.getReaderManager();
            if ((webView == null) || (readerManager == null)) return;

            final Context appContext = readerManager.getApplicationContext();
            if (appContext == null) return;

            final SharedPreferences userPrefs = appContext.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
            final int textZoom = userPrefs.getInt("popupfontsize", 100);
            webView.getSettings()
                   .setTextZoom(textZoom);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
        }
    }

    /**
     * Overridable hook called from shouldInterceptRequest for every resource request. The base
     * version resolves by URL alone.
     */
    public WebResourceResponse interceptRequest(final WebView view, final String url) {
        return resolveOfflineResponse(url);
    }

    /**
     * A null result lets the WebView load the resource normally, and every path here ends in null
     * except the favicon stub, the cached file and the two embed placeholders. Checks run in
     * order: usability and content type, favicon, http scheme, then connectivity.
     */
    public WebResourceResponse resolveOfflineResponse(final String url) {
        try {
            // For the "webview" content type, or when the fragment is not usable, requests pass
            // through untouched.
            if (!usable() || "webview".equals(contentType)) return null;

            Uri uri = Uri.parse(url);
            // Any request whose last path segment contains "favicon", such as ".../favicon.ico",
            // gets an empty image/png response whether online or offline, so the icon is never
            // fetched.
            if (uri.getLastPathSegment() != null && uri.getLastPathSegment().contains("favicon")) {
                return new WebResourceResponse("image/png", null, null);
            }

            // Both "http" and "https" pass this prefix test. A URI without a scheme makes
            // getScheme return null and throws here, which lands in the catch: the failure goes to
            // loadingCallback and the method returns null.
            if (uri.getScheme().startsWith("http")) {
                if (DebugFlags.enabled) Log.w(LOG_TAG7, "Requested: " + url);
                if (!NetworkUtils.isConnected(getActivity())) {
                    // The cache key is the SHA-1 of the URL exactly as received, the same name
                    // saveResponse stores it under. A file is found only if it was stored under
                    // that exact digest.
                    String cacheEntryRequestCacheKey = CryptoUtils.sha1(url.getBytes());
                    // The cacheDir value ends in a slash, so this forms
                    // "<cache>/webcache/<digest>".
                    File cachedFile = new File(cacheDir + cacheEntryRequestCacheKey);
                    // When no file exists and the URL is neither a YouTube nor a Facebook embed,
                    // nothing is returned here and the WebView attempts the load itself.
                    if (!cachedFile.exists()) {
                        // If requesting a YouTube video or Facebook social embed and we're offline then show an acceptable message
                        if (url.contains("youtube.com/embed/")) {
                            // Puts the localized YouTube message into the {CONTENTS} slot of the
                            // offline template and wraps the result in a summary div, so the embed
                            // frame shows text instead of failing.
                            String outputHtml = offlineText.replace("{CONTENTS}", getResources().getString(StringIds3.webview_offline_youtube));
                            outputHtml = "<div class=\"summary\">" + outputHtml + "</div>";
                            final InputStream targetStream = new ByteArrayInputStream(outputHtml.getBytes());
                            return new WebResourceResponse("text/html", "utf-8", targetStream);
                        } else if (url.contains("facebook.com/plugins")) {
                            String outputHtml = offlineText.replace("{CONTENTS}", getResources().getString(StringIds3.webview_offline_facebook));
                            outputHtml = "<div class=\"summary\">" + outputHtml + "</div>";
                            final InputStream targetStream = new ByteArrayInputStream(outputHtml.getBytes());
                            return new WebResourceResponse("text/html", "utf-8", targetStream);
                        }
                    } else {
                        // The MIME type comes only from the URL suffix. For example, "app.js?v=2"
                        // ends in "=2", so it is served as application/octet-stream; only a URL
                        // ending exactly in ".js" or ".css" gets a script or style type.
                        String mimeType = "application/octet-stream";
                        if (url.endsWith(".js")) {
                            mimeType = "application/javascript";
                        } else if (url.endsWith(".css")) {
                            mimeType = "text/css";
                        }

                        InputStream targetStream = new FileInputStream(cachedFile);
                        // Scripts and stylesheets are re-read as text through
                        // FileUtils.readFileText and handed over as in-memory bytes. Every other
                        // type streams straight from the file, and the WebView closes that stream.
                        if (url.endsWith(".js") || url.endsWith(".css")) {
                            targetStream.close();
                            String output = FileUtils.readFileText(getActivity(), cachedFile.getCanonicalPath());
                            targetStream = new ByteArrayInputStream(output.getBytes());
                        }

                        // A wildcard Access-Control-Allow-Origin header lets pages from any origin
                        // read the cached response through cross-origin requests.
                        final Map<String, String> headers = new HashMap<>();
                        headers.put("Access-Control-Allow-Origin", "*");
                        // This constructor needs an explicit status and reason phrase in order to
                        // attach headers, so every cache hit is reported as 200 OK.
                        return new WebResourceResponse(mimeType, "UTF-8", 200, "OK", headers, targetStream);
                    }
                } else {
                    // Online, the request is queued with saveResponse as its callback, and the
                    // method still returns null. The WebView therefore loads the resource itself,
                    // while this separate download only fills the offline cache.
                    final CacheEntryRequest cacheEntryRequest = new CacheEntryRequest(url,
                                                                                      false,
                                                                                      this::saveResponse,
                                                                                      null);
                    DownloadController.getInstance()
                               .addRequest(cacheEntryRequest);
                }
            }
        } catch (Throwable e) {
            // Any failure, including a missing scheme or a file error, is reported only if a
            // loading callback is set. The request then falls through to the default loading.
            if (loadingCallback != null) {
                loadingCallback.failed(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
            }
        }
        return null;
    }

    public WebView getWebView() {
        return webView;
    }

    public LoadingCallback getPageCallback() {
        return pageCallback;
    }

    public LoadingCallback getLoadingCallback() {
        return loadingCallback;
    }

    /**
     * Empty hook for subclasses, called from the WebViewClient whenever the page scale changes.
     */
    public void onPageScaled(final WebView view, final float originalscale, final float newscale) {
    }

    /**
     * Callback for the cache downloads queued in resolveOfflineResponse. It writes the entry to
     * cacheDir under the SHA-1 of the URL, the same name the offline lookup uses. The file is raw
     * bytes or re-encoded text depending on the Content-Type, and the entry is then passed on to
     * DownloadController.putCacheEntry. A null entry or an unusable fragment writes nothing.
     */
    public final void saveResponse(final String url,
                                   final Cache.Entry entry) {
        if (!usable() || entry == null) {
            return;
        }

        try {
            File dir = new File(cacheDir);
            // Creates the webcache directory on the first save; an existing directory is left as
            // it is.
            dir.mkdirs();
            String filename = dir.getCanonicalPath() + "/" + CryptoUtils.sha1(url.getBytes());

            // Binary output is written as raw bytes
            if (entry.responseHeaders != null && entry.responseHeaders.size() > 0
                    && entry.responseHeaders.containsKey("Content-Type")
                    && !isTextContentType(entry.responseHeaders.get("Content-Type"))) {
                // For a non-text Content-Type, a file is written only for octet-stream. Any other
                // such type writes no file but still reaches putCacheEntry below. A response with
                // a text or script Content-Type, or none at all, is decoded and written as text.
                final String headerDisposition = entry.responseHeaders.get("Content-Type");
                // Example: "application/octet-stream" writes the bytes unchanged, while
                // "image/png" or "application/json" leave no file, so those URLs are not served
                // from the offline lookup.
                if (!TextUtils.isEmpty(headerDisposition) && headerDisposition.contains("octet-stream")) {
                    FileOutputStream outputStream = new FileOutputStream(filename);
                    outputStream.write(entry.data);
                    outputStream.flush();
                    outputStream.close();
                    File file = new File(filename);
                    ThreadManager.getInstance()
                                 .post(() -> DownloadController.getInstance()
                                                        .putCacheEntry(url, entry),
                                       "getResponse");
                }
            } else {//Plain text output
                // Decodes using the charset from the Content-Type; for example, "text/css;
                // charset=utf-8" decodes as UTF-8. Volley's parser falls back to ISO-8859-1 when
                // no charset is given.
                String responseString = new String(entry.data, HttpHeaderParser.parseCharset(entry.responseHeaders));

                FileOutputStream outputStream = new FileOutputStream(filename);
                // The writer has no explicit charset, so the text is written in the platform
                // default encoding (UTF-8 on Android), whatever the charset of the original
                // response.
                OutputStreamWriter writer = new OutputStreamWriter(outputStream);
                writer.write(responseString);
                writer.flush();
                outputStream.flush();
                writer.close();
                outputStream.close();
                File file = new File(filename);
            }
            // The cache insert is handed to ThreadManager.post under the name "getResponse"
            // instead of being made directly in this callback.
            ThreadManager.getInstance()
                         .post(() -> DownloadController.getInstance()
                                                .putCacheEntry(url, entry),
                               "getResponse");
        } catch (Throwable e) {
            // Write and decode failures are reported as errors and leave any partial file in
            // place.
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Text means a "text/" prefix or any type containing "javascript". For example, "text/html"
     * and "application/javascript" are text, while "application/json" is not.
     */
    private static boolean isTextContentType(final String type) {
        return type != null && (type.startsWith("text/") || type.contains("javascript"));
    }

    public void loadPage() {
        try {
            if (htmlContent == null) {
                webView.loadUrl(url);
            } else {
                webView.loadDataWithBaseURL("file:///android_res/", htmlContent, "text/html", "utf-8", null);
            }
            // The loading indicator is hidden as soon as the load starts, not when it finishes;
            // the finish is reported separately through onPageLoaded.
            hideLoading();
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Click handler for the offline retry view. It reloads and hides the offline container only
     * when the device is connected; otherwise the click does nothing.
     */
    public void onRetryClick(View v) {
        try {
            if ((webView != null) && NetworkUtils.isConnected(webView.getContext())) {
                loadContent();
                showHideView(offlineContainer, View.GONE);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
        }
    }

    /**
     * Receives every scroll change of the WebView through the callback registered in
     * setupScrollListener.
     */
    public void onWebScrolled(final int scrollx, final int scrolly, final int oldx, final int oldy) {
        //inherit to override
    }

    public boolean shouldHandleUri(WebView view, Uri uri) {
        try {
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                if (scheme.startsWith("market")) {
                    if (uri.getAuthority()
                           .contains("details") || uri.getAuthority()
                                                      .contains("launch")) {
                        String appID = uri.getQueryParameter("id");
                        ReaderUtils.openApp(view.getContext(), appID, uri.toString());
                        getActivity().finish();
                        return true;
                    }
                } else if (scheme.startsWith("mailto")) {
                    ReaderManagerHolder.getReaderManager()
                                       .getSharingManager()
                                       .email(getActivity(), uri.toString());
                    return true;
                } else {
                    // Schemes listed in the urls_custom_protocols array are matched ignoring case
                    // and consumed without any further action.
                    String[] allowedProtocolStrs = view.getResources().getStringArray(ArrayIds.urls_custom_protocols);
                    for (String allowedProtocolStr : allowedProtocolStrs) {
                        if (allowedProtocolStr.equalsIgnoreCase(scheme)) return true;
                    }
                }
            }
            // Reached by http(s) links, by market links that were not handled, and by unlisted
            // schemes; an empty scheme skips straight to this check.
            if (disableRedirectPrompt) return true;
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
        }
        return false;
    }

    public void onPageLoaded(WebView view, final String url) {
        try {
            // Set before the callbacks run, so that a pending timeoutRunnable sees the page as
            // loaded even if a callback throws.
            pageLoaded = true;
            LoadingCallback callback = pageCallback;
            if (callback != null) callback.loaded(true);

            FragmentInterface fragmentInterface = getFragmentInterface();
            // The final true distinguishes this completion report from the intermediate progress
            // that the chrome client sends with false.
            if (fragmentInterface != null) fragmentInterface.reportProgress(100, true);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Called on each page start. For the "webview" content type it removes any pending timeout and
     * posts a new one, so the 10-second window restarts with every navigation. It does nothing
     * without the inherited mUIHandler.
     */
    public void startLoadTimeout(WebView view, final String url) {
        try {
            if (!"webview".equals(contentType)) return;

            if (mUIHandler != null) {
                mUIHandler.removeCallbacks(timeoutRunnable);
                mUIHandler.postDelayed(timeoutRunnable,
                                       10000L);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
        }
    }

    /**
     * Fires 10 seconds after the last page start and reports a TIMEOUT to the loading callback
     * only if pageLoaded is still false. Only loadContent resets that flag, so once a page has
     * finished, later navigations do not report timeouts until loadContent runs again.
     */
    public final Runnable timeoutRunnable = () -> {
        try {
            if (!isPageLoaded(WebViewFragment.this) && getLoadingCallback(WebViewFragment.this) != null) {
                getLoadingCallback(WebViewFragment.this).failed(new ContentException(ContentException.ErrorType2.TIMEOUT, getLogTag()));
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
        }
    };

    public void setPageCallback(LoadingCallback callback) {
        this.pageCallback = callback;
    }

    public void setLoadingCallback(LoadingCallback callback) {
        this.loadingCallback = callback;
    }

    /**
     * False from loadContent until onPageLoaded; read by timeoutRunnable.
     */
    public boolean pageLoaded = false;
    /**
     * Taken from the "arg_enableCookies" argument.
     */
    public boolean enableCookies = false;

    public void enableThirdPartyCookies() {
        try {
            // Runs only when the arguments enabled cookies; errors are reported rather than
            // thrown.
            if (enableCookies) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.acceptThirdPartyCookies(webView);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
        }
    }

    /**
     * Fills the optional offline views with localized text and wires the retry container to
     * onRetryClick. Any view that is missing from the layout is skipped.
     */
    public void setupOfflineViews() {
        try {
            if (offlineContainer != null) {
                TextView offlineText1 = offlineContainer.findViewById(ViewIds.offlineText1);
                if (offlineText1 != null) offlineText1.setText(StringIds3.webview_offline_text1);

                TextView offlineText2 = offlineContainer.findViewById(ViewIds.offlineText2);
                if (offlineText2 != null) offlineText2.setText(StringIds3.webview_offline_text2);

                ViewGroup retryContainer = offlineContainer.findViewById(ViewIds.offlineRetryContainer);
                if (retryContainer != null) {
                    TextView retryText = retryContainer.findViewById(ViewIds.offlineRetryText);
                    if (retryText != null) retryText.setText(StringIds3.webview_offline_retry);

                    retryContainer.setOnClickListener(this::onRetryClick);
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
        }
    }

    public void setupChromeClient() {
        try {
            WebChromeClient client = new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    FragmentInterface fragmentInterface = getFragmentInterface();
                    if (fragmentInterface != null) fragmentInterface.reportProgress(newProgress, false);
                }
            };
            webView.setWebChromeClient(client);
        } catch (Throwable e) {
            if (loadingCallback != null) {
                loadingCallback.failed(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
            }
        }
    }

    /**
     * Routes each WebView callback to an overridable method of this fragment. Each route catches
     * its own errors and falls back to the default WebViewClient behaviour, so a failing hook does
     * not break loading.
     */
    public void setupWebViewClient() {
        try {
            WebViewClient client = new WebViewClient() {

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    try {
                        WebResourceResponse webResourceResponse = interceptRequest(view, url);
                        if (webResourceResponse != null) return webResourceResponse;
                    } catch (Throwable e) {
                        ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag());
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                    }
                    // A null hook result or an exception both fall back to the default handling,
                    // which loads from the network.
                    return super.shouldInterceptRequest(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
                    try {
                        return shouldHandleUri(view, request.getUrl());
                    } catch (Throwable e) {
                        ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag());
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        return shouldHandleUri(view, Uri.parse(url));
                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), e));
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The base class runs first, then the load timeout restarts for this
                    // navigation.
                    super.onPageStarted(view, url, favicon);
                    try {
                        startLoadTimeout(view, url);
                    } catch (Throwable e) {
                        if (getPageCallback(WebViewFragment.this) != null) {
                            getPageCallback(WebViewFragment.this).failed(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), e));
                        }
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Marks the page as loaded; if that throws, the page callback is told of the
                    // failure.
                    super.onPageFinished(view, url);
                    try {
                        onPageLoaded(view, url);
                    } catch (Throwable e) {
                        if (getPageCallback(WebViewFragment.this) != null) {
                            getPageCallback(WebViewFragment.this).failed(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), e));
                        }
                    }
                }

                @Override
                public void onScaleChanged(WebView view, float originalscale, float newscale) {
                    super.onScaleChanged(view, originalscale, newscale);
                    // No error handling here, so an exception from the hook propagates into the
                    // WebView callback.
                    onPageScaled(view, originalscale, newscale);
                }
            };
            webView.setWebViewClient(client);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
        }
    }

    public void setWebViewVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the WebView's layout space while the offline view
        // covers it.
        showHideView(webView, visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Swaps the WebView for the offline container. Without a container it does nothing and the
     * WebView stays visible.
     */
    public void showOfflineView() {
        try {
            if (offlineContainer != null) {
                setWebViewVisible(false);
                showHideView(offlineContainer, View.VISIBLE);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
        }
    }

    /**
     * If registering the scroll and over-scroll callbacks fails, the method returns early and the
     * nav-bar flag is never read. Failures in the second block are ignored on purpose.
     */
    public void setupScrollListener() {
        try {
            if (webView == null) return;
            webView.setOnScrollChangedCallback(this::onWebScrolled);
            webView.setOnOverScrolledCallback(new OverScrollCallback(this));
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
            return;
        }

        // Enable scroll-to-hide of the nav bar only when the config flag is set
        try {
            boolean enabled = ReaderManagerHolder.getReaderManager()
                                                 .getConfigManager()
                                                 .isReaderAutoHideNavBarOnScrollArticleScreen();
            if (ReaderUtils.isDebugMode()) {
                // The identity hash tells WebView instances apart in debug logs.
                Log.d("PS_NavBar", "WebViewFragment.setupWebScrollListener: " + "configFlag=" + enabled + " " + "webView=" + Integer.toHexString(System.identityHashCode(webView)));
            }
            if (enabled) webView.setScrollToHideEnabled(true);
        } catch (Throwable e) {
            // Failures are ignored
        }
    }

    /**
     * Must run after webView is assigned. The cache mode is chosen once, from connectivity at
     * setup: offline, the WebView prefers its own HTTP cache even when stale, and that choice is
     * not revisited when the network returns. Third-party cookies are accepted here regardless of
     * enableCookies.
     */
    public void configureSettings() {
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setAllowFileAccess(true);

            // if there is no network connection, prefer the cache.
            if (!NetworkUtils.isConnected(getActivity())) {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }

            // Compatibility mode lets HTTPS pages load some HTTP sub-resources, such as images,
            // according to the platform's rules.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);

            MobileAds.registerWebView(webView);

            // Text zoom is applied last, after the settings object is fully configured.
            applyTextZoom();
        } catch (Throwable e) {
            if (loadingCallback != null) {
                loadingCallback.failed(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
            }
        }
    }

    @Override
    public int getLayout() {
        return LayoutIds5.ps_webview_fragment;
    }

    @Override
    public void loadContent() {
        try {
            // Resetting the flag first makes a pending or new timeout treat this load as
            // unfinished.
            pageLoaded = false;
            loadPage();
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Reports the fragment as ready before any page has loaded; page completion goes
            // through pageCallback instead.
            if (this.loadingCallback != null) this.loadingCallback.loaded(true);

            try {
                // The cache directory is set before loadContent, because interception builds file
                // paths from it. Its own try block lets the page still load if this step fails.
                cacheDir = getActivity().getCacheDir() + "/webcache/";
            } catch (Throwable e) {
                //Log and carry on
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }

            loadContent();
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onPause() {
        try {
            if (mUIHandler != null) {
                // Removes any pending timeout so a paused fragment reports no timeout. onResume
                // does not re-post it; only the next page start does.
                mUIHandler.removeCallbacks(timeoutRunnable);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        try {
            // A failure leaves offlineText null, and the embed placeholders then throw inside
            // resolveOfflineResponse and are reported there.
            offlineText = getResources().getString(StringIds3.webview_offline);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7, e));
        }
    }

    @Override
    public void setupViews(View view) {
        // Order matters: the offline container is wired first, and webView must be found before
        // the settings, clients, scroll callbacks and cookies that use it. One try block covers
        // every step, so a failure skips all the steps after it.
        super.setupViews(view);
        try {
            offlineContainer = view.findViewById(ViewIds.webViewOfflineContainer);
            setupOfflineViews();
            webView = view.findViewById(ViewIds.webView);
            configureSettings();
            setupWebViewClient();
            setupChromeClient();
            setupScrollListener();
            enableThirdPartyCookies();
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupArguments(Bundle args) {
        super.setupArguments(args);
        if (args != null) {
            try {
                final String argsUrl = args.getString("url");
                // Every field is set only when a non-empty url is present. Example: arguments
                // carrying only htmlContent set nothing, and contentType stays null instead of
                // "html", so interception still runs and the timeout does not.
                if (!TextUtils.isEmpty(argsUrl)) {
                    url = argsUrl;

                    disableRedirectPrompt = args.getBoolean("disableRedirectPrompt");
                    htmlContent = args.getString("htmlContent", null);
                    contentType = args.getString("arg_contentType", "html");
                    enableCookies = args.getBoolean("arg_enableCookies", false);
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG7);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the views, inline HTML and loading callback before the base class tears down; the
        // pending timeout was already removed in onPause.
        loadingCallback = null;
        webView = null;
        offlineContainer = null;
        htmlContent = null;
        super.onDestroy();
    }
}
