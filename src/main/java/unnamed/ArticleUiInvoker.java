/*
 * A no-argument function object whose invoke returns ArticlePage.createValue applied to the page
 * it was built with.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.ArticlePage;

import kotlin.jvm.functions.Function0;

public final class ArticleUiInvoker implements Function0 {

    public final ArticlePage owner;

    public ArticleUiInvoker(ArticlePage owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ArticlePage.createValue(this.owner);
    }
}
