/*
 * Exposes StandardArticleActivity.provideValue() as a Function0 and calls it on each invoke.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity;

import kotlin.jvm.functions.Function0;

public final class StandardArticleSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return StandardArticleActivity.provideValue();
    }
}
