/*
 * Advances a StoriesView by one page when invoked as a zero-argument Kotlin function. It fetches
 * the view's recycler and smooth-scrolls it horizontally by the view's current width; a width of
 * 1080 gives a scroll of 1080 horizontally and 0 vertically.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedex.android_sdk.ui.view.StoriesView;

import kotlin.jvm.functions.Function0;

public final class StoriesScrollAction extends Lambda implements Function0 {
    public final StoriesView storiesView;

    public StoriesScrollAction(StoriesView storiesView) {
        super(0);
        this.storiesView = storiesView;
    }

    @Override
    public final Object invoke() {
        RecyclerView recyclerView = null;

        RecyclerView view = StoriesView.getRecycler(this.storiesView);
        if (view == null) {
            // This Kotlin helper always throws, so a missing recycler ends the call before any
            // scroll and the null fallback is never used.
            Intrinsics.throwUninitializedPropertyAccessException("recycler");
        } else {
            recyclerView = view;
        }

        // Scroll forward by one full view width
        recyclerView.smoothScrollBy(this.storiesView.getWidth(), 0);
        return Unit.INSTANCE;
    }
}
