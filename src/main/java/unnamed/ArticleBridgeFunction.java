/*
 * Adapts ArticleDiModules.createArticleDependency to a two-argument Kotlin function. invoke casts
 * its arguments to ReducerState and InjectionParameters and passes them on with the held bridge,
 * so arguments of other types fail with ClassCastException.
 */
package unnamed;

import au.com.obvelix.pubapps.article.di.ArticleBridge;

import kotlin.jvm.functions.Function2;

public final class ArticleBridgeFunction implements Function2 {
    public final ArticleBridge articleBridge;

    public ArticleBridgeFunction(ArticleBridge articleBridge) {
        this.articleBridge = articleBridge;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return ArticleDiModules.createArticleDependency(this.articleBridge, ((ReducerState) arg1), ((InjectionParameters) arg2));
    }
}
