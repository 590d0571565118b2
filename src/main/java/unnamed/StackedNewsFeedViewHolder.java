/*
 * A feed view holder for stacked news items that binds like its superclass but then hides the text
 * view with id ViewIds.woff_text, which is looked up lazily once per holder.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import uicomponents.model.feeditem.FeedItem;
import uicomponents.model.feeditem.StackedNewsFeedItemModel;

public final class StackedNewsFeedViewHolder extends StackedNewsFeedItemViewHolder {

    /**
     * Resolved on first access and cached, so the view lookup runs at most once per holder.
     */
    public final Lazy textViewLazy;
    private final TextView getWoffView() {
        Object value = this.textViewLazy.getValue();
        // Throws if findViewById found no view with that id, so a layout without it fails at the
        // first bind instead of carrying a null.
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (TextView)value;
    }

    @Override
    public void bind (FeedItem item, String pageTitle) {
        // Any other FeedItem type throws ClassCastException here.
        StackedNewsFeedItemModel model = (StackedNewsFeedItemModel) item;
        bindItem(model, pageTitle);
    }

    @Override
    public void bindItem (StackedNewsFeedItemModel item, String pageTitle) {
        super.bindItem(item, pageTitle);
        // Set after super.bindItem so it overrides any visibility set there.
        this.getWoffView().setVisibility(View.GONE);
    }

    public StackedNewsFeedViewHolder(View itemView, LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // Lookup is deferred: itemView is captured now but searched only when the view is first
        // needed.
        this.textViewLazy = LazyKt.lazy(() -> findWoffText(itemView));
    }

    public static final TextView findWoffText(View view) {
        View found = view.findViewById(ViewIds.woff_text);
        return (TextView)found;
    }
}
