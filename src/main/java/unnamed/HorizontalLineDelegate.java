/*
 * Article delegate for HorizontalLine elements. createViewHolder inflates
 * article_element_horizontal_line into a holder. Binding casts the element and calls Intrinsics.h
 * on it, and sets nothing on the view.
 */
package unnamed;

import android.view.ViewGroup;

import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.HorizontalLine;

public final class HorizontalLineDelegate implements ArticleDelegateAdapter {

    public final class HorizontalLineViewHolder extends ArticleElementViewHolder {
        public HorizontalLineViewHolder(ViewGroup viewGroup) {
            // The inflation runs before the parent check because a constructor must call super
            // first.
            super(ViewInflation.b(viewGroup, LayoutResourceIds.article_element_horizontal_line, false, 2, null));
            Intrinsics.h(viewGroup, "parent");
        }

        @Override
        public void bind(ArticleElement item) {
            bindItem((HorizontalLine) item);
        }

        public void bindItem(HorizontalLine horizontalLine) {
            Intrinsics.h(horizontalLine, "item");
        }
    }

    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup viewGroup) {
        Intrinsics.h(viewGroup, "parent");
        return new HorizontalLineViewHolder(viewGroup);
    }

    public void bind(ArticleElementViewHolder articleElementViewHolder, HorizontalLine horizontalLine) {
        // Delegates to the interface's default bind.
        ArticleDelegateAdapter.super.bind(articleElementViewHolder, horizontalLine);
    }

    @Override
    public void bind(ArticleElementViewHolder articleElementViewHolder, ArticleElement articleElement) {
        // The cast to HorizontalLine throws ClassCastException if the adapter routes another
        // element type here.
        bind(articleElementViewHolder, (HorizontalLine) articleElement);
    }
}
