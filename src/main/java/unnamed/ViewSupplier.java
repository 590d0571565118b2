/*
 * Kotlin Function0 holding a View; each invoke returns FeedItemViewHolder.locateWebView applied to
 * that view, so the lookup waits until the function is called.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ViewSupplier implements Function0 {
    public final View view;

    public ViewSupplier(View view) {
        this.view = view;
    }

    @Override public final Object invoke() {
        return FeedItemViewHolder.locateWebView(this.view);
    }
}
