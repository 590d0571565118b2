package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import uicomponents.model.DividerType;
import uicomponents.model.ads.NewsFeedAd;
import uicomponents.model.feeditem.BaseTile;
import uicomponents.model.feeditem.FeedItem;
import uicomponents.model.feeditem.NewsFeedItemModel;
import uicomponents.model.feeditem.StackedNewsFeedItemModel;

/**
 * Feed row whose ad comes from the first item of a stacked model. Ad playback follows the holder's
 * resume and pause.
 */
public final class StackedNewsFeedViewHolder3 extends BaseFeedViewHolder {
    public final AdViewHolder adController;
    public final LifecycleOwner lifecycleOwner;

    public StackedNewsFeedViewHolder3(View itemView, LifecycleOwner lifecycleOwner) {
        super(itemView);
        NullChecks.checkNotNullParameter(itemView, "itemView");
        NullChecks.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        this.adController = new AdViewHolder(itemView, ViewIds.homepageAdParentLayout, ViewIds.homepageAdLayout);
    }

    @Override
    public void bind(FeedItem item, String pageTitle) {
        // Throws ClassCastException if the item is not a StackedNewsFeedItemModel.
        bindStackedItem((StackedNewsFeedItemModel) item, pageTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.adController.resumeAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        AdViewHolder.pauseAdsDefault(this.adController, false, 1, null);
    }

    public void bindStackedItem(StackedNewsFeedItemModel item, String pageTitle) {
        NullChecks.checkNotNullParameter(item, "item");
        NullChecks.checkNotNullParameter(pageTitle, "pageTitle");
        NewsFeedItemModel firstFeedItem = item.getFirstFeedItem();
        NewsFeedAd newsFeedAd = firstFeedItem.getNewsFeedAd();
        DividerType dividerType = null;
        // Without an ad nothing is bound and the view tag keeps its previous value.
        if (newsFeedAd != null) {
            this.adController.bind(newsFeedAd, this.lifecycleOwner);
            View view = this.itemView;
            BaseTile tile = firstFeedItem.getTile();
            if (tile != null) {
                dividerType = tile.getDividerType();
            }
            // A missing tile or divider type falls back to NONE, so the tag set here is never
            // null.
            if (dividerType == null) {
                dividerType = DividerType.NONE;
            }
            view.setTag(dividerType);
        }
    }
}
