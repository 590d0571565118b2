/*
 * Renders a lead-image article element as a full-width InlineImageView. createViewHolder builds
 * the view from the parent's context and wraps it in a LeadImageViewHolder. The holder's bind
 * picks the first image type the element holds, in the order SQUARE, LANDSCAPE16x9, LANDSCAPE3x2,
 * then binds that image with the type's ratio, or hides the view when none is present. The
 * adapter's own bind casts the element and defers to the ArticleDelegateAdapter default.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.ViewGroup;

import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter;
import com.calbevel.ink.metro.module.article.ui.views.InlineImageView;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import java.util.Map;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.ArticleImageAssetData;
import uicomponents.model.article.LandscapeImage;
import uicomponents.model.article.LeadImage;
import uicomponents.model.article.LeadImagesType;

public final class LeadImageDelegateAdapter implements ArticleDelegateAdapter {
    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        InlineImageView inlineImageView = new InlineImageView(context);
        // The view fills the parent's width and wraps its content in height.
        inlineImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LeadImageViewHolder(inlineImageView);
    }

    @Override
    public void bind(ArticleElementViewHolder articleElementViewHolder, ArticleElement articleElement) {
        // Any element that is not a LeadImage throws ClassCastException here.
        bindLeadImage(articleElementViewHolder, (LeadImage) articleElement);
    }

    public void bindLeadImage(ArticleElementViewHolder articleElementViewHolder, LeadImage leadImage) {
        // The interface default is named explicitly through super. A plain bind call would reach
        // this class's override, which calls back into this method without end.
        ArticleDelegateAdapter.super.bind(articleElementViewHolder, leadImage);
    }

    public final class LeadImageViewHolder extends ArticleElementViewHolder {
        public final InlineImageView inlineImageView;

        public LeadImageViewHolder(InlineImageView inlineImageView) {
            super(inlineImageView);
            Intrinsics.checkNotNullParameter(inlineImageView, "inlineImageView");
            this.inlineImageView = inlineImageView;
        }

        @Override
        public void bind(ArticleElement articleElement) {
            bindImage((LeadImage) articleElement);
        }

        public void bindImage(LeadImage leadImage) {
            Intrinsics.checkNotNullParameter(leadImage, "item");
            // The first key found wins. For example, images holding LANDSCAPE16x9 and LANDSCAPE3x2
            // but not SQUARE bind the 16x9 image.
            Iterator it = CollectionsKt.listOf(new LeadImagesType[]{LeadImagesType.SQUARE, LeadImagesType.LANDSCAPE16x9,
                    LeadImagesType.LANDSCAPE3x2}).iterator();
            Object next = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object candidate = it.next();
                if (leadImage.getImages().containsKey((LeadImagesType) candidate)) {
                    next = candidate;
                    break;
                }
            }
            // Still null when none of the three keys is present, as with an empty map or one
            // holding only other types.
            LeadImagesType leadImagesType = (LeadImagesType) next;
            if (leadImagesType != null) {
                bindImageData(leadImagesType, leadImage.getImages());
            } else {
                // With no usable type there is nothing to bind, so the view is hidden.
                ViewExtensionsKt.hide(this.inlineImageView);
            }
        }

        public final void bindImageData(LeadImagesType leadImagesType, Map map) {
            // A key mapped to null passes the containsKey check but binds nothing here, and the
            // view is neither hidden nor updated.
            ArticleImageAssetData articleImageAssetData = (ArticleImageAssetData) map.get(leadImagesType);
            if (articleImageAssetData != null) {
                this.inlineImageView.bindImage(new LandscapeImage(articleImageAssetData), leadImagesType.getRatio(), false, false);
            }
        }
    }
}
