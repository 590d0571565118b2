/*
 * A zero-argument function that keeps an ArticleAdapterFactory and, each time it is invoked,
 * returns what ArticleAdapterFactory.create gives for it.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.ArticleAdapterFactory;

import kotlin.jvm.functions.Function0;

public final class ArticleHolderOwner implements Function0 {
    public final ArticleAdapterFactory owner;

    public ArticleHolderOwner(final ArticleAdapterFactory owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ArticleAdapterFactory.create(this.owner);
    }
}
