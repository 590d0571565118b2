/*
 * Prepares the WebView provider ahead of use by loading a blank page in a throwaway WebView.
 * scheduleWarmIfRequired2 posts warmOnApplicationContext through AppState.runBlock. warm2 sets
 * warmingUp, builds the WebView and starts the load. The client then calls completeWarmUp, which
 * destroys the WebView, records success in warmed and flushes callers queued by whenWarmed. The
 * state is static: two volatile flags plus a list of pending blocks guarded by lock.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class WebViewWarmer {
    public static final WebViewWarmer instance = new WebViewWarmer();
    /**
     * Prefix for every log message built below.
     */
    public static final String tag = "InApp_10.3.0_WebViewWarmer";
    /**
     * Set only on a successful finish; once true, warm2 and scheduleWarmIfRequired2 do nothing.
     */
    public static volatile boolean warmed;
    public static volatile boolean warmingUp;
    /**
     * Blocks waiting for the warm-up to end; they are read and written only while holding lock.
     */
    public static final List pendingBlocks = new ArrayList();
    public static final Object lock = new Object();

    public static final void completeWarmUp(WebViewWarmer warmer, WebView warmWebView, SdkComponents sdkInstance, boolean success) {
        warmer.finishWarmUp(warmWebView, sdkInstance, success);
    }

    public static final String getTag() {
        return tag;
    }

    public static final Unit warmOnApplicationContext(Context context, SdkComponents sdkInstance) {
        WebViewWarmer warmer = instance;
        Context applicationContext = context.getApplicationContext();
        // The WebView is created on the application context rather than the context passed in.
        warmer.warm2(applicationContext, sdkInstance);
        return Unit.INSTANCE;
    }

    public void warm2(Context appContext, SdkComponents sdkInstance) {
        if (warmed) {
            Logger7.log(sdkInstance.getLogger(), 0, null, null, () -> logAlreadyWarmed(), 7, null);
            return;
        }
        if (warmingUp) {
            Logger7.log(sdkInstance.getLogger(), 0, null, null, () -> logAlreadyInProgress(), 7, null);
            return;
        }
        // The flag is raised before the WebView exists, so a second call arriving meanwhile is
        // turned away by the check above.
        warmingUp = true;
        WebView warmWebView = null;
        try {
            Logger7.log(sdkInstance.getLogger(), 0, null, null, () -> logWarmingStart(), 7, null);
            WebViewConfig webConfig = CampaignKinds.from(sdkInstance).getWebViewConfig();
            warmWebView = new WebView(appContext);
            warmWebView.getSettings().setJavaScriptEnabled(webConfig.isJavaScriptEnabled());
            warmWebView.setWebViewClient(createWebViewClient(warmWebView, sdkInstance));
            // The load only starts the warm-up; it ends later when WarmUpWebViewClient calls back.
            warmWebView.loadUrl("about:blank");
        } catch (Throwable e) {
            Logger7.log(sdkInstance.getLogger(), 1, e, null, () -> logWarmFailure(), 4, null);
            // warmWebView may still be null here if construction failed; finishWarmUp then skips
            // destroying it.
            finishWarmUp(warmWebView, sdkInstance, false);
        }
    }

    public WebViewClient createWebViewClient(WebView warmWebView, SdkComponents sdkInstance) {
        return new WarmUpWebViewClient(warmWebView, sdkInstance);
    }

    public void finishWarmUp(WebView warmWebView, SdkComponents sdkInstance, boolean success) {
        // Only the first completion acts; if an error callback is followed by onPageFinished, the
        // second call returns here.
        if (!warmingUp) return;
        warmingUp = false;
        if (warmWebView != null) {
            try {
                // The warm-up WebView is destroyed on both success and failure, because it was
                // only needed to start the provider.
                warmWebView.destroy();
            } catch (Throwable e) {
                Logger7.log(sdkInstance.getLogger(), 1, e, null, () -> logDestroyError(), 4, null);
            }
        }
        // A failure leaves warmed false, so a later scheduleWarmIfRequired2 call can try again.
        if (success) {
            warmed = true;
            Logger7.log(sdkInstance.getLogger(), 0, null, null, () -> logWarmedMessage(), 7, null);
        }
        // Waiting blocks run on both success and failure, so none is left queued.
        runPendingBlocks();
    }

    public void runPendingBlocks() {
        Iterable blocks;
        synchronized (lock) {
            List source = pendingBlocks;
            // The list is copied and cleared under the lock, and the blocks run outside it, so a
            // block that calls whenWarmed does not run while the lock is held.
            blocks = CollectionUtils.copyToList(source);
            source.clear();
        }
        for (Object obj : blocks) {
            AppState.runBlock((Function0) obj);
        }
    }

    public void whenWarmed(Function0 block) {
        // Fast path without the lock: if nothing is in progress, or the warm-up has already
        // succeeded, the block runs at once.
        if (warmed || !warmingUp) {
            AppState.runBlock(block);
        } else {
            synchronized (lock) {
                // Checked again under the lock because finishWarmUp may have lowered warmingUp
                // since the first check; otherwise the block could be queued after the list had
                // already been flushed.
                if (warmed || !warmingUp) {
                    AppState.runBlock(block);
                    Unit attrs = Unit.INSTANCE;
                } else {
                    pendingBlocks.add(block);
                }
            }
        }
    }

    public void scheduleWarmIfRequired2(Context appContext, SdkComponents sdkInstance) {
        // Scheduling happens only when neither flag is set and AppState.canWarmWebView approves
        // the context.
        if (!warmed && !warmingUp && AppState.canWarmWebView(appContext)) {
            Logger7.log(sdkInstance.getLogger(), 0, null, null, () -> logScheduleMessage(), 7, null);
            AppState.runBlock(() -> warmOnApplicationContext(appContext, sdkInstance));
        }
    }

    public static final String logAlreadyWarmed() {
        return tag + " warm() : WebView provider already warmed, skipping.";
    }

    public static final String logAlreadyInProgress() {
        return tag + " warm() : WebView warm-up already in progress, skipping.";
    }

    public static final String logWarmingStart() {
        return tag + " warm() : warming WebView provider.";
    }

    /**
     * Only the prefix is returned; the Throwable itself is passed separately to Logger7.log.
     */
    public static final String logWarmFailure() {
        return tag + " warm() : ";
    }

    public static final String logDestroyError() {
        return tag + " warm() : ";
    }

    public static final String logWarmedMessage() {
        return tag + " warm() : WebView provider warmed.";
    }

    public static final String logScheduleMessage() {
        return tag + " scheduleWarmIfRequired() : scheduling WebView warm-up";
    }
}
