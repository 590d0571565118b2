/*
 * Dagger factory helper whose static method asks the module for its item model factory and returns
 * it after passing it through Preconditions.c.
 */
package unnamed;

import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory;

import dagger.internal.Factory;

public abstract class SectionedNewsFeedItemModelFactoryProvider implements Factory {
   public static SectionedNewsFeedItemModelFactory provideSectionedNewsFeedItemModelFactory(SectionedNewsFeedModule module) {
      return (SectionedNewsFeedItemModelFactory)Preconditions.c(module.createItemModelFactory());
   }
}
