/*
 * A Function1 that keeps a list, a PartnerReads.Request and an ArticleStateStore. On each invoke
 * it passes them, with the argument cast to PartnerReadsState, to ReadsResultCollector.mapResults
 * and returns the result.
 */
package unnamed;

import au.com.obvelix.pubapps.article.internal.PartnerReads;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PartnerReadsLoader implements Function1 {
   public final List items;
   public final PartnerReads.Request config;
   public final ArticleStateStore store;

   public PartnerReadsLoader(List items, PartnerReads.Request config, ArticleStateStore store) {
      this.items = items;
      this.config = config;
      this.store = store;
   }

   @Override
   public final Object invoke(Object state) {
      return ReadsResultCollector.mapResults(this.items, this.config, this.store, (PartnerReadsState)state);
   }
}
