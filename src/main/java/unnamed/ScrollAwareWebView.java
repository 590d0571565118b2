/*
 * A WebView that reports, through a JavaScript bridge, whether a touched element is inside
 * scrollable web content, and can turn taps into a listener callback. The constructor registers
 * the bridge. injectScrollScript adds a touchstart handler that calls the bridge, and the bridge
 * passes the flag to the scroll callback. When a touch listener is set, touch handling is
 * intercepted so that taps reach the listener through performClick.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ScrollAwareWebView extends WebView {
    public Function0<kotlin.Unit> touchListener;
    public final WebViewScrollStateCallback scrollCallback;

    public ScrollAwareWebView(WebViewScrollStateCallback scrollCallback, Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
        Intrinsics.checkNotNullParameter(context, "context");
        this.scrollCallback = scrollCallback;
        // This name must match window.WebViewScroller in the injected script, or the call from the
        // page fails.
        addJavascriptInterface(new ScrollJavascriptBridge(), "WebViewScroller");
    }

    public static void onScriptResult(String result) {
        logMessage(result);
    }

    public static final WebViewScrollStateCallback getScrollCallback(ScrollAwareWebView webView) {
        return webView.scrollCallback;
    }

    public final void setTouchEvent(@Nullable Function0<kotlin.Unit> onTouch) {
        this.touchListener = onTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // With no listener set, every touch, scrolls included, gets the default WebView handling.
        if (this.touchListener == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // Down is consumed, up is turned into a click, anything else goes to the WebView
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                return super.onTouchEvent(event);
            }
            // Returning true after the click marks the UP event as consumed, so parent views do
            // not receive it.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Function0<kotlin.Unit> touchListener = this.touchListener;
        if (touchListener != null) {
            touchListener.invoke();
        }
        return true;
    }

    public final class ScrollJavascriptBridge {
        /**
         * Called from page script on the WebView's JavaScript bridge thread, not the UI thread.
         * The flag is passed to the scroll callback unchanged.
         */
        @JavascriptInterface
        public final void isWebContentScrollable(boolean scrollable) {
            WebViewScrollStateCallback callback = ScrollAwareWebView.getScrollCallback(ScrollAwareWebView.this);
            callback.onWebContentScrollable(scrollable);
        }
    }

    public final void injectScrollScript() {
        evaluateJavascript(getScrollScript(), new StringValueCallback());
        // Injection is reported as true as soon as evaluateJavascript is called, without waiting
        // for the script's result.
        this.scrollCallback.onScrollScriptInjected(true);
    }

    public final String getScrollScript() {
        // On each touchstart, the script walks from the touched element up to body. It reports
        // true at the first ancestor whose content is taller than its visible area and whose
        // overflow-y is auto or scroll; otherwise it reports false.
        return "document.addEventListener('touchstart', function(event) {\n    let target = event.target;\n    let isScrollable = false\n\n    while (target !== null && target !== document.body) {\n        const hasScrollableContent = target.scrollHeight > target.clientHeight;\n        const overflowY = window.getComputedStyle(target).overflowY;\n        if (hasScrollableContent && (overflowY === 'auto' || overflowY === 'scroll')) {\n            isScrollable = true;\n\n            break;\n        }\n        target = target.parentElement;  // Traverse up the DOM to find a scrollable parent\n    }\n\n    window.WebViewScroller.isWebContentScrollable(isScrollable);\n});";
    }

    public static final void logMessage(String result) {
    }
}
