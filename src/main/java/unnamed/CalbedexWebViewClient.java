/*
 * Routes link navigation inside a WebView. http and https links open in an in-app browser or an
 * external viewer, mailto and tel links start mail or dialer activities, and any other non-null
 * scheme goes to a generic VIEW intent. Both shouldOverrideUrlLoading overloads first look up an
 * override handler. When one is found, they pass it the URL string and a UriCallback holding this
 * client and the Uri; otherwise they call handleUri directly. After each page load, a shared
 * visibility flag decides whether a resume script runs, and then the onFinishLoading callback
 * runs.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.text.l;

public final class CalbedexWebViewClient extends WebViewClient {

    public final Context context;

    public final Function0 onFinishLoading;

    public final UrlPresentationBehaviour urlPresentationBehaviour;
    /**
     * AtomicBoolean lets onPageFinished read the latest value given to setPageVisible from any
     * thread. It starts false, so no resume script runs until a caller marks the page visible.
     */
    public final AtomicBoolean isPageVisible = new AtomicBoolean(false);

    public CalbedexWebViewClient(Context context, UrlPresentationBehaviour urlPresentationBehaviour, Function0 onFinishLoading) {
        super();
        Intrinsics.h(context, "context");
        Intrinsics.h(urlPresentationBehaviour, "urlPresentationBehaviour");
        Intrinsics.h(onFinishLoading, "onFinishLoading");
        this.context = context;
        this.urlPresentationBehaviour = urlPresentationBehaviour;
        this.onFinishLoading = onFinishLoading;
    }

    /**
     * Static entry point that forwards to handleUri, so code holding the client can trigger the
     * same scheme routing.
     */
    public static final boolean dispatchUri(CalbedexWebViewClient client, Uri uri) {
        return client.handleUri(uri);
    }

    /**
     * A missing target activity is logged and swallowed, so a link that no app can handle does
     * nothing instead of crashing.
     */
    public final void launchIntent(Intent intent) {
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            StoryLogger.INSTANCE.log("No activity that can handle this intent: " + e);
        }
    }

    /**
     * Returns true on every path. A null uri has a null scheme and fails every branch, so it is
     * silently ignored.
     */
    public final boolean handleUri(Uri uri) {
        String url = uri != null ? uri.toString() : null;
        String scheme = uri != null ? uri.getScheme() : null;
        if (scheme != null && scheme.equals("http") || scheme != null && scheme.equals("https")) {
            StoryLogger.INSTANCE.log("Open web page: " + url);
            // The in-app browser is used only when that behaviour is selected, the URL is non-null
            // and l.e0 returns false for the store path. In every other case an external VIEW
            // intent is launched.
            if (this.urlPresentationBehaviour != UrlPresentationBehaviour.IN_APP_BROWSER || url == null || l.e0(url, "play.google.com/store/apps", false, 2, null)) {
                launchIntent(new Intent("android.intent.action.VIEW", uri));
            } else {
                // If opening the in-app browser throws any exception, the same link is retried as
                // an external VIEW intent.
                try {
                    new InAppBrowser(this.context).open(url);
                } catch (Exception e) {
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // The extra flag is OR-ed into the existing flags and only on API level 30 or
                    // higher, so older devices get the plain intent.
                    if (Build.VERSION.SDK_INT >= 30) {
                        intent.setFlags(intent.getFlags() | 0x200);
                    }
                    launchIntent(intent);
                }
            }
        } else if (scheme != null && scheme.equals("mailto")) {
            StoryLogger.INSTANCE.log("Send Mail: " + (url != null ? l.Q0(url, "mailto:") : null));
            // SENDTO with a mailto uri lets a mail app take the address from the uri itself.
            launchIntent(new Intent("android.intent.action.SENDTO", uri));
        } else if (scheme != null && scheme.equals("tel")) {
            StoryLogger.INSTANCE.log("Start Dialer: " + (url != null ? l.Q0(url, "tel:") : null));
            // DIAL opens the dialer with the number filled in but does not place the call.
            launchIntent(new Intent("android.intent.action.DIAL", uri));
        } else if (uri != null) {
            // Unlike the branches above, this calls startActivity directly instead of
            // launchIntent, so an unhandled scheme is dropped without being logged.
            Intent intent2 = new Intent("android.intent.action.VIEW", uri);
            try {
                this.context.startActivity(intent2);
            } catch (ActivityNotFoundException ignored) {
            }
        }
        return true;
    }

    public final void setPageVisible(boolean isPageVisibleValue) {
        this.isPageVisible.set(isPageVisibleValue);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        StoryLogger.INSTANCE.log("URL: " + url + "; isPageVisible: " + this.isPageVisible.get());
        // The resume script runs only when the page is marked visible and a WebView is present.
        // Its result is only logged.
        if (this.isPageVisible.get() && webView != null) {
            webView.evaluateJavascript("window.storifyme.helpers.resumeStoryAndShowControls()", new ValueCallback() {
                @Override // android.webkit.ValueCallback
                public final void onReceiveValue(Object obj) {
                    CalbedexWebViewClient.onPageFinished$lambda$0((String) obj);
                }
            });
        }
        // Runs after every page finish, whether or not the script was evaluated. Because
        // evaluateJavascript does not block, this can run before the script's result arrives.
        this.onFinishLoading.invoke();
    }

    public static final void onPageFinished$lambda$0(String str) {
        StoryLogger.INSTANCE.log("TOGGLE PLAYING - resumeStory() - result: " + str);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Legacy overload that receives the URL as a string and parses it before following the
        // same handler-or-handleUri flow as the request overload.
        Uri parse = Uri.parse(str);
        UrlOverrideHandler handler = com.calbedex.android_sdk.a_2.o.a().m();
        if (handler != null) {
            // The handler receives an empty string when no URL text is available, while the
            // UriCallback still receives the parsed Uri.
            if (parse == null || (str = parse.toString()) == null) {
                str = "";
            }
            handler.requestData(str, new UriCallback(this, parse));
        } else {
            handleUri(parse);
        }
        // Returning true stops the WebView from loading the URL itself, so every navigation goes
        // through handleUri or the handler's callback instead.
        return true;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String urlToOpen = null;
        // A null request gives a null Uri. The handler then receives an empty string, and the
        // UriCallback receives the null Uri.
        Uri url = webResourceRequest != null ? webResourceRequest.getUrl() : null;
        UrlOverrideHandler handler = com.calbedex.android_sdk.a_2.o.a().m();
        if (handler != null) {
            if (url == null || (urlToOpen = url.toString()) == null) {
                urlToOpen = "";
            }
            handler.requestData(urlToOpen, new UriCallback(this, url));
        } else {
            handleUri(url);
        }
        return true;
    }
}
