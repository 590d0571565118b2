/*
 * Shared do-nothing banner ad view: show and hide are empty, and every other member forwards to
 * the IBannerAdView defaults, so callers can hold this object in place of null.
 */
package com.sollario.reader_sdk.component.navigation;

import android.view.View;

public final class NoOpBannerAdView implements IBannerAdView {
    /**
     * One instance is enough because the class has no instance fields.
     */
    public static final NoOpBannerAdView INSTANCE = new NoOpBannerAdView();

    // Everything except show/hide falls back to the interface's default implementations.
    @Override public void attachAdView(View view) {
        IBannerAdView.DefaultImpls.attachAdView(this, view);
    }

    @Override public int getAdHeight() {
        return IBannerAdView.DefaultImpls.getAdHeight(this);
    }

    /**
     * Both ignore the tablet and landscape flags.
     */
    @Override public void show(boolean isTablet) {}
    @Override public void hide(boolean isTablet, boolean isLandscape) {}

    @Override public int getCurrentHeight() {
        return IBannerAdView.DefaultImpls.getCurrentHeight(this);
    }

    @Override public void release() {
        IBannerAdView.DefaultImpls.release(this);
    }

    @Override public void setHeight(int height) {
        IBannerAdView.DefaultImpls.setHeight(this, height);
    }
}
