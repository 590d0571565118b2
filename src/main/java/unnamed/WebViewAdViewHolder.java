/*
 * Feed list view holder hosting a web-view ad row: binding takes the first item of a stacked feed
 * model, gives its ad to the row and tags the row's view with the tile's divider type. Attach and
 * detach are forwarded to the row, and detach recycles it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import uicomponents.common.ads.WebViewAdRow;
import uicomponents.model.DividerType;
import uicomponents.model.ads.NewsFeedAd;
import uicomponents.model.feeditem.BaseTile;
import uicomponents.model.feeditem.FeedItem;
import uicomponents.model.feeditem.NewsFeedItemModel;
import uicomponents.model.feeditem.StackedNewsFeedItemModel;

public final class WebViewAdViewHolder extends BaseFeedViewHolder {
    public final WebViewAdRow adRow;

    public WebViewAdViewHolder(ViewGroup parent, LifecycleOwner lifecycleOwner, WebViewAdRow row) {
        super(row.getView());
        this.adRow = row;
    }

    @Override
    public void bind(FeedItem item, String sectionTitle) {
        // Assumes every item routed here is a StackedNewsFeedItemModel; any other type throws
        // ClassCastException.
        bindStackedItem((StackedNewsFeedItemModel) item, sectionTitle);
    }

    @Override
    public void onAttached() {
        this.adRow.onAttached();
    }

    @Override
    public void onDetached() {
        this.adRow.recycle();
    }

    public void bindStackedItem(StackedNewsFeedItemModel item, String pageTitle) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(pageTitle, "pageTitle");
        NewsFeedItemModel firstFeedItem = item.getFirstFeedItem();
        NewsFeedAd newsFeedAd = firstFeedItem.getNewsFeedAd();
        // Without an ad the row is not rebound by this call.
        if (newsFeedAd != null) {
            this.adRow.bind(newsFeedAd);
        }
        View view = this.itemView;
        BaseTile tile = firstFeedItem.getTile();
        DividerType dividerType = tile != null ? tile.getDividerType() : null;
        // A missing tile or divider falls back to NONE, so the view tag is never null.
        DividerType divider = dividerType == null ? DividerType.NONE : dividerType;
        view.setTag(divider);
    }
}
