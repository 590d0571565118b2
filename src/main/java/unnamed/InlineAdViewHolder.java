/*
 * Shows an inline advert among article elements. The constructor inflates the ad layout and wraps
 * it in an AdViewHolder, and bind passes the item and the lifecycle owner to that holder. Attach
 * and detach events resume and pause its ads.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import uicomponents.model.ads.InlineAd;
import uicomponents.model.article.ArticleElement;

public final class InlineAdViewHolder extends ArticleElementViewHolder {
	public final AdViewHolder adHolder;

	public final LifecycleOwner lifecycleOwner;

	public InlineAdViewHolder(ViewGroup parent,
			LifecycleOwner lifecycleOwner) {
		super(ViewInflater.inflate$default(parent, LayoutIds2.article_element_ad, false, 2, (Object) null));
		ny7.i(parent, "parent");
		ny7.i(lifecycleOwner, "lifecycleOwner");
		this.lifecycleOwner = lifecycleOwner;
		View itemView = this.itemView;
		ny7.h(itemView, "itemView");
		this.adHolder = new AdViewHolder(itemView, ViewIds.articleAdParentLayout, ViewIds.articleAdLayout);
	}

	@Override
	public void bind(ArticleElement item) {
		// The cast means any element other than an InlineAd throws ClassCastException.
		this.bindInlineAd((InlineAd) item);
	}

	public void bindInlineAd(InlineAd item) {
		ny7.i(item, "item");
		this.adHolder.bind(item, this.lifecycleOwner);
	}

	@Override
	public void onAttached() {
		super.onAttached();
		this.adHolder.resumeAds();
	}

	@Override
	public void onDetached() {
		super.onDetached();
		// Pauses through the default variant, leaving its flag argument at the default.
		AdViewHolder.pauseAds$default(this.adHolder, false, 1, null);
	}
}
