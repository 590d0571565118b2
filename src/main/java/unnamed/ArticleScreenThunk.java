/*
 * Wraps a fragment as a no-argument Kotlin function. Each invoke passes the captured fragment to
 * ArticleFragment.universalLinkValueOf and returns its result.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.ArticleFragment;

import kotlin.jvm.functions.Function0;

public final class ArticleScreenThunk implements Function0 {
    public final ArticleFragment fragment;

    public ArticleScreenThunk(ArticleFragment articleFragment) {
        this.fragment = articleFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ArticleFragment.universalLinkValueOf(this.fragment);
    }
}
