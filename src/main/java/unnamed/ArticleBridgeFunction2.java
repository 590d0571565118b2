/*
 * Adapts a two-argument Kotlin function call to ArticleDiModules.giftingSourceFactory$lambda$16,
 * supplying the bridge captured at construction.
 */
package unnamed;

import au.com.obvelix.pubapps.article.di.ArticleBridge;

import kotlin.jvm.functions.Function2;

public final class ArticleBridgeFunction2 implements Function2 {
   public final ArticleBridge bridge;

   public ArticleBridgeFunction2(ArticleBridge bridge) {
      this.bridge = bridge;
   }

   @Override
   public final Object invoke(Object scope, Object parameters) {
      // Both arguments are cast first, so a wrong argument type throws ClassCastException before
      // the factory runs.
      return ArticleDiModules.giftingSourceFactory$lambda$16(this.bridge, (Scope)scope, (ParametersHolder)parameters);
   }
}
