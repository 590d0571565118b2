package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.BaseAdView;

import uicomponents.model.ads.InlineAd;
import uicomponents.model.article.ArticleElement;

/**
 * Hosts an inline ad. The ad view's pause and resume follow this holder's lifecycle callbacks.
 */
public final class ArticleAdViewHolder extends ArticleElementViewHolder {
    private final AdViewBinder adHolder;
    private final LifecycleOwner lifecycleOwner;

    public ArticleAdViewHolder(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(ViewInflation.inflate(parent, LayoutIds.article_element_ad, false, 2, null));
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        this.adHolder = new AdViewBinder(itemView, ViewIds.articleAdParentLayout, ViewIds.articleAdLayout);
    }

    @Override
    public void bind(ArticleElement item) {
        // Only InlineAd elements may be bound here. Any other ArticleElement throws
        // ClassCastException.
        bindAd((InlineAd) item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAdView() may return null, and then only the super call takes effect.
        BaseAdView m = this.adHolder.getAdView();
        if (m != null) {
            m.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseAdView m = this.adHolder.getAdView();
        if (m != null) {
            m.pause();
        }
    }

    public void bindAd(InlineAd item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.adHolder.bind(item, this.lifecycleOwner);
    }
}
