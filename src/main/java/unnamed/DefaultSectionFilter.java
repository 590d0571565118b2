/*
 * An instantiable SectionFilter that keeps the interface's default arrangeAssets and passes all
 * three arguments straight through.
 */
package unnamed;

import java.util.List;

import uicomponents.homepage.utils.SectionFilter;

public final class DefaultSectionFilter implements SectionFilter {
   @Override
   public List arrangeAssets(List items, List otherItems, boolean flag) {
      return SectionFilter.super.arrangeAssets(items, otherItems, flag);
   }
}
