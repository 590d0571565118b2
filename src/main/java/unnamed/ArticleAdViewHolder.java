/*
 * Binds an InlineAd list element into an inflated ad layout through an AdViewDelegate, and ties
 * the delegate's ad view to the holder's attach and detach callbacks. The constructor inflates
 * article_element_ad and builds the delegate over that item view with the parent and ad layout
 * ids. bind casts the element and hands it, with the lifecycle owner, to the delegate.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.BaseAdView;

import kotlin.jvm.internal.Intrinsics;

import uicomponents.common.ads.AdViewDelegate;
import uicomponents.model.ads.InlineAd;
import uicomponents.model.article.ArticleElement;

/**
 * Hosts an inline ad. The ad view resumes while the holder is attached to the list and pauses when it is detached.
 */
public final class ArticleAdViewHolder extends ArticleElementViewHolder {
    private final AdViewDelegate<InlineAd> adHolder;
    private final LifecycleOwner lifecycleOwner;

    public ArticleAdViewHolder(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        // The layout is inflated before the null checks below because the super call has to come
        // first.
        super(ViewGroupInflateKt.inflate(parent, LayoutIds.article_element_ad, false));
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        this.adHolder = new AdViewDelegate<>(itemView, ViewIds.articleAdParentLayout, ViewIds.articleAdLayout);
    }

    @Override
    public void bind(ArticleElement item) {
        // Only InlineAd elements may reach this holder; any other ArticleElement fails the cast
        // with ClassCastException.
        bindAd((InlineAd) item);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // getAdView() can return null, for example before an ad has been bound, and then resume
        // and pause are skipped.
        BaseAdView m = this.adHolder.getAdView();
        if (m != null) {
            m.resume();
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        BaseAdView m = this.adHolder.getAdView();
        if (m != null) {
            m.pause();
        }
    }

    public void bindAd(InlineAd item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.adHolder.bindAd(item, this.lifecycleOwner);
    }
}
