/*
 * Provides stateless lifecycle hooks, shared via INSTANCE, that tune a WebView at each stage. When
 * the view is ready it gets hardware layering. After a load, a user-agent tag is added if the SDK
 * settings enable ad verification. On detach it receives a replacement video poster, and on error
 * its core rendering and scripting settings are switched on.
 */
package tv.melsadex.sdk.internal;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Default {@link WebViewLifecycleListener} that applies the SDK's WebView settings.
 */
public final class DefaultWebViewSetup implements WebViewLifecycleListener {

    public static final DefaultWebViewSetup INSTANCE = new DefaultWebViewSetup();

    private DefaultWebViewSetup() {}

    @Override
    public void onViewReady(@NonNull View view) {
        // Hardware layering is applied only on API 27 and later; older versions keep their default
        // layer type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onWebViewLoaded(@NonNull WebView webView) {
        SdkSettings verifier = SdkSettings.getInstance();
        // SdkSettings.getInstance may return null here, so the tag is added only when settings
        // exist and the flag is on.
        if (verifier != null && verifier.isDisplayAdsVerifierEnabled()) {
            String userAgent = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(userAgent + "Outbrain/displayAdsVerifier");
        }
    }

    @Override
    public void onWebViewDetached(@NonNull WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Returns a 50 by 50 bitmap so the WebView has a non-null poster; RGB_565 keeps it
                // at two bytes per pixel.
                return Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565);
            }
        });
    }

    @Override
    public void onWebViewError(@NonNull WebView webView) {
        WebSettings settings = webView.getSettings();
        // Turns on images, JavaScript, DOM storage and wide-viewport layout, so the WebView is
        // left with scripting, storage and scaled layout enabled after an error.
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
    }
}
