// Stand-in for the Google Mobile Ads SDK, which no registry serves: loads no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context) {
        // No ad service to start here.
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void registerWebView(WebView webView) {
        // No ad service to register the web view with.
    }
}
