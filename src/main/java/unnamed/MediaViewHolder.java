/*
 * Base RecyclerView view holder for feed media items. Subclasses implement bindItem and may
 * override the empty onDetached, onRecycled and setSelectionListener hooks. They also get a Glide
 * RequestManager that is created on first use.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

import uicomponents.model.feeditem.FeedItem;

public abstract class MediaViewHolder extends RecyclerView.ViewHolder {
    private final Lazy glideRequestManager;

    private static final RequestManager createGlideManager(View view) {
        // Uses the application context, so the manager follows the application's lifecycle rather
        // than that of the screen showing the view.
        RequestManager manager = Glide.with(view.getContext().getApplicationContext());
        Checks.checkNotNullExpressionValue(manager, "with(...)");
        return manager;
    }

    public abstract void bindItem(FeedItem feedItem, String str);

    public void onDetached() {
    }

    public void onRecycled() {
    }

    public void setSelectionListener(boolean z, Function1 function1) {
    }

    public MediaViewHolder(View view) {
        super(view);
        Checks.checkNotNullParameter(view, "itemView");
        this.glideRequestManager = LazyFactory.lazy(() -> createGlideManager(view));
    }

    protected final RequestManager getGlideRequestManager() {
        return (RequestManager) this.glideRequestManager.getValue();
    }
}
