/*
 * Zero-argument function bound to a View. Each invocation returns
 * FeedItemViewHolder.findScrollView for that view.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ViewCaptureSupplier implements Function0 {
    public final View view;

    public ViewCaptureSupplier(View view) {
        this.view = view;
    }

    @Override
    public final Object invoke() {
        return FeedItemViewHolder.findScrollView(this.view);
    }
}
