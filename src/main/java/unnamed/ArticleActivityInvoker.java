/*
 * Zero-argument callback that holds an article activity and, on each call, passes it to the
 * activity's static runDeferredAction, returning whatever that call returns.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity;

import kotlin.jvm.functions.Function0;

public final class ArticleActivityInvoker implements Function0 {
    public final StandardArticleActivity activity;

    public ArticleActivityInvoker(StandardArticleActivity standardArticleActivity) {
        this.activity = standardArticleActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return StandardArticleActivity.runDeferredAction(this.activity);
    }
}
