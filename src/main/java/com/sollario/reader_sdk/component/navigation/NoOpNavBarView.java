/*
 * Do-nothing navigation bar, kept as a single shared instance for callers that need an
 * INavBarView.
 */
package com.sollario.reader_sdk.component.navigation;

/**
 * Singleton [INavBarView] that ignores show, hide and height changes and is never visible.
 */
public final class NoOpNavBarView implements INavBarView {

    public static final NoOpNavBarView INSTANCE = new NoOpNavBarView();

    /**
     * Transition ratio and bar-showing calls still reach the INavBarView default methods; only the
     * other members are empty here.
     */
    @Override public void setTransitionRatio(float offset) {
        INavBarView.super.setTransitionRatio(offset);
    }

    @Override public void setBarShowing(boolean enabled) {
        INavBarView.super.setBarShowing(enabled);
    }

    @Override public void show(boolean isTablet, boolean isLandscape) {}

    @Override public void hide(boolean isTablet, boolean isLandscape, boolean fromScroll) {}

    @Override public boolean getBarVisible() {
        return false;
    }

    @Override public void setHeight(int height) {}
}
