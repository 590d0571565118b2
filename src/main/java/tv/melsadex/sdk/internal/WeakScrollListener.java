/*
 * Relays view-tree scroll changes to a feed widget, passing the container that scrolled. It holds
 * both the widget and the container weakly, so registering the listener does not keep either
 * alive.
 */
package tv.melsadex.sdk.internal;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

class WeakScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public WeakReference<ViewGroup> groupRef;
    public WeakReference<FeedWidgetView> viewRef;

    public WeakScrollListener(FeedWidgetView outbrainWidget, ViewGroup adView) {

        groupRef = new WeakReference<>(adView);
        viewRef = new WeakReference<>(outbrainWidget);
    }

    @Override
    public void onScrollChanged() {
        ViewGroup adView = groupRef.get();
        FeedWidgetView outbrainWidget= viewRef.get();

        // Once either object has been collected, scroll events are ignored without error.
        if (adView != null && outbrainWidget != null) {
            outbrainWidget.onContainerScrolled(adView);
        }
    }
}
