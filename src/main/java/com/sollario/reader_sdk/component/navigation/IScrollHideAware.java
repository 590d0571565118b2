/*
 * Callback for views that react to a scroll offset given as scrollY.
 */
package com.sollario.reader_sdk.component.navigation;

public interface IScrollHideAware {
    void onScrolled(float scrollY);
}
