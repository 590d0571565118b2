/*
 * Wraps a StandardArticleActivity as a no-argument function, kept in a public field; each invoke()
 * returns StandardArticleActivity.provideArticleValue for that activity.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity;

import kotlin.jvm.functions.Function0;

public final class ArticleActivityProvider implements Function0 {
    public final StandardArticleActivity activity;

    public ArticleActivityProvider(StandardArticleActivity standardArticleActivity) {
        this.activity = standardArticleActivity;
    }

    @Override
    public final Object invoke() {
        return StandardArticleActivity.provideArticleValue(this.activity);
    }
}
