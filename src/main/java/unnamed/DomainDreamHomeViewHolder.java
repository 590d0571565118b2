/*
 * Shows a web page inside an article element view and passes link taps to a callback. bind casts
 * the element to DomainDreamHomeElement and calls loadItem. loadItem reloads only when the URL
 * differs from currentUrl; it then configures the WebView, shows the spinner and starts the load.
 * The installed client hides the spinner when a page finishes and sends gesture-driven navigations
 * to onDomainDreamHomeClicked. The WebView and progress bar are looked up from itemView on first
 * use, and reset clears currentUrl so the next bind loads again.
 */
package unnamed;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calbevel.ink.metro.module.article.model.DomainDreamHomeElement;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import uicomponents.model.article.ArticleElement;

/**
 * ViewHolder for DomainDreamHome widget which renders a iframe in a WebView
 */
public final class DomainDreamHomeViewHolder extends ArticleElementViewHolder {
    /**
     * The last URL passed to loadItem; null before the first load and after reset, so any URL then
     * counts as new.
     */
    public String currentUrl;
    public final Function1 onDomainDreamHomeClicked;
    /**
     * Resolved on the first getWebView call through findWebView and lookupWebView, which is a
     * findViewById on itemView.
     */
    public final Lazy webView$delegate;
    public final Lazy progressBar$delegate;

    public DomainDreamHomeViewHolder(ViewGroup parent, Function1 onDomainDreamHomeClicked) {
        super(ViewGroupInflateKt.inflate(parent, R.layout.article_element_domain_dream_home, false));
        this.onDomainDreamHomeClicked = onDomainDreamHomeClicked;
        this.webView$delegate = LazyKt.lazy(() -> findWebView(this));
        this.progressBar$delegate = LazyKt.lazy(() -> findLoadingBar(this));
    }

    private final ProgressBar getProgressBar() {
        return (ProgressBar) this.progressBar$delegate.getValue();
    }

    private final WebView getWebView() {
        return (WebView) this.webView$delegate.getValue();
    }

    public static ProgressBar findLoadingBar(DomainDreamHomeViewHolder domainDreamHomeViewHolder) {
        return lookupLoadingBar(domainDreamHomeViewHolder);
    }

    public static WebView findWebView(DomainDreamHomeViewHolder domainDreamHomeViewHolder) {
        return lookupWebView(domainDreamHomeViewHolder);
    }

    /**
     * The static accessors below let the anonymous WebViewClient reach the callback and the
     * private progress bar getter.
     */
    public static final Function1 getOnDomainDreamHomeClicked(DomainDreamHomeViewHolder domainDreamHomeViewHolder) {
        return domainDreamHomeViewHolder.onDomainDreamHomeClicked;
    }

    public static final ProgressBar loadingBarOf(DomainDreamHomeViewHolder domainDreamHomeViewHolder) {
        return domainDreamHomeViewHolder.getProgressBar();
    }

    public static final ProgressBar lookupLoadingBar(DomainDreamHomeViewHolder domainDreamHomeViewHolder) {
        return (ProgressBar)domainDreamHomeViewHolder.itemView.findViewById(R.id.pb_loading_content);
    }

    public static final WebView lookupWebView(DomainDreamHomeViewHolder domainDreamHomeViewHolder) {
        return (WebView)domainDreamHomeViewHolder.itemView.findViewById(R.id.wv_iframe);
    }

    @Override
    public void bind(ArticleElement element) {
        this.loadItem((DomainDreamHomeElement)element);
    }

    public void loadItem(DomainDreamHomeElement item) {
        String previousUrl = this.currentUrl;
        // areEqual handles a null currentUrl; rebinding an element with the same URL, for example
        // "x" after "x", keeps the page already loaded and skips all setup.
        if (Intrinsics.areEqual(previousUrl, item.getUrl())) {
            return;
        }
        // currentUrl is set before the load starts, so it is recorded even if the page later
        // fails.
        this.currentUrl = item.getUrl();
        WebView view = this.getWebView();
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A fully transparent colour lets the host background show through the WebView.
        view.setBackgroundColor(Color.TRANSPARENT);
        // New chrome and view clients are installed on every URL change and replace the previous
        // ones.
        view.setWebChromeClient(new WebChromeClient());
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // This hides the spinner once any page finishes, including later navigations.
                DomainDreamHomeViewHolder.loadingBarOf(DomainDreamHomeViewHolder.this).setVisibility(View.GONE);
            }

            // Only user-initiated navigations are handed to the click callback
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Returning false lets the WebView load the URL itself.
                if (webResourceRequest == null) {
                    return false;
                }
                if (webResourceRequest.hasGesture()) {
                    Function1 onClicked = DomainDreamHomeViewHolder.getOnDomainDreamHomeClicked(DomainDreamHomeViewHolder.this);
                    Uri uri = webResourceRequest.getUrl();
                    String url = uri.toString();
                    Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
                    onClicked.invoke(url);
                    // Returning true cancels the navigation inside the WebView, so the page stays
                    // and the host decides what to do with the URL.
                    return true;
                }
                // Navigations without a gesture, such as redirects, load in place.
                return false;
            }
        });
        // The spinner is shown before loading so it covers the whole load.
        this.getProgressBar().setVisibility(View.VISIBLE);
        view.loadUrl(item.getUrl());
    }

    public final void reset() {
        // Loading stops before the blank page is requested, so a pending load cannot finish
        // afterwards.
        this.getWebView().stopLoading();
        this.getWebView().loadUrl("about:blank");
        this.currentUrl = null;
    }
}
