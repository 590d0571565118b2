/*
 * Click listener that passes each click, along with the item and fragment it was built with, to
 * the static ArticleFragment.handleItemClick.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.module.article.ui.ArticleFragment;

public final class ArticleClickListener implements View.OnClickListener {
    public final CustomTabsConfig item;
    public final ArticleFragment fragment;

    public ArticleClickListener(ArticleFragment articleFragment, CustomTabsConfig customTabsConfig) {
        this.fragment = articleFragment;
        this.item = customTabsConfig;
    }

    @Override
    public final void onClick(View view) {
        ArticleFragment.handleItemClick(this.fragment, this.item, view);
    }
}
