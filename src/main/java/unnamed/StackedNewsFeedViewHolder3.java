/*
 * A feed view holder for a stacked news entry that shows an ad taken from the first feed item. The
 * constructor sets up an ad delegate over the item view's ad parent and ad layouts. bind casts the
 * item, binds its ad against the lifecycle owner and then tags the item view with a divider type.
 * onResume and onPause forward to the ad view, when there is one, after the base class has handled
 * them.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Intrinsics;
import uicomponents.common.ads.AdViewDelegate;

import uicomponents.model.DividerType;
import uicomponents.model.ads.NewsFeedAd;
import uicomponents.model.feeditem.BaseTile;
import uicomponents.model.feeditem.FeedItem;
import uicomponents.model.feeditem.NewsFeedItemModel;
import uicomponents.model.feeditem.StackedNewsFeedItemModel;

public final class StackedNewsFeedViewHolder3 extends BaseFeedViewHolder {
    public final AdViewDelegate<NewsFeedAd> adController;
    public final LifecycleOwner lifecycleOwner;

    public StackedNewsFeedViewHolder3(View itemView, LifecycleOwner lifecycleOwner) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        this.adController = new AdViewDelegate<>(itemView, ViewIds.homepageAdParentLayout, ViewIds.homepageAdLayout);
    }

    @Override
    public void bind(FeedItem item, String pageTitle) {
        // Any item that is not a StackedNewsFeedItemModel fails here with a ClassCastException.
        bindStackedItem((StackedNewsFeedItemModel) item, pageTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when the delegate holds no ad view.
        if (this.adController.getAdView() != null) this.adController.getAdView().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adController.getAdView() != null) this.adController.getAdView().pause();
    }

    public void bindStackedItem(StackedNewsFeedItemModel item, String pageTitle) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(pageTitle, "pageTitle");
        NewsFeedItemModel firstFeedItem = item.getFirstFeedItem();
        NewsFeedAd newsFeedAd = firstFeedItem.getNewsFeedAd();
        DividerType dividerType = null;
        // Without an ad, nothing is bound and the view's tag is left unchanged.
        if (newsFeedAd != null) {
            this.adController.bindAd(newsFeedAd, this.lifecycleOwner);
            View view = this.itemView;
            BaseTile tile = firstFeedItem.getTile();
            if (tile != null) {
                dividerType = tile.getDividerType();
            }
            // The tag falls back to NONE when the first item has no tile or its tile has no
            // divider type, so this path never sets a null tag.
            if (dividerType == null) {
                dividerType = DividerType.NONE;
            }
            view.setTag(dividerType);
        }
    }
}
