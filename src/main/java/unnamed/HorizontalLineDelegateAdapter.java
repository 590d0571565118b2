/*
 * Article delegate adapter for horizontal-line elements: createViewHolder inflates a fixed line
 * layout into a holder, and binding casts the generic element to HorizontalLine before handing it
 * to the interface's default bind. The holder's own binding only checks the item for null and sets
 * no content.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.ViewGroup;

import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.HorizontalLine;

public final class HorizontalLineDelegateAdapter implements ArticleDelegateAdapter {

    public final class HorizontalLineViewHolder extends ArticleElementViewHolder {
        public HorizontalLineViewHolder(ViewGroup viewGroup) {
            // The super call must come first in a Java constructor, so inflation runs before the
            // parent null check on the next line.
            super(ViewGroupInflateKt.inflate(viewGroup, LayoutIds2.article_element_horizontal_line, false));
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
        }

        public void bindLine(HorizontalLine horizontalLine) {
            Intrinsics.checkNotNullParameter(horizontalLine, "item");
        }

        @Override
        public void bind(ArticleElement articleElement) {
            bindLine((HorizontalLine) articleElement);
        }
    }

    @Override // com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
    public ArticleElementViewHolder createViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new HorizontalLineViewHolder(viewGroup);
    }

    public void bindHorizontalLine(ArticleElementViewHolder holder, HorizontalLine horizontalLine) {
        // Calls the interface's default bind rather than this class's override, so bind below does
        // not recurse.
        ArticleDelegateAdapter.super.bind(holder, horizontalLine);
    }

    @Override // com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
    public void bind(ArticleElementViewHolder articleElementViewHolder, ArticleElement articleElement) {
        bindHorizontalLine(articleElementViewHolder, (HorizontalLine) articleElement);
    }
}
