/*
 * Kotlin function that casts its argument to ListItem and maps it through IndexListMapper.mapItem.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.ListItem;

import kotlin.jvm.functions.Function1;

public final class IndexItemMapper implements Function1 {
   @Override
   public final Object invoke(Object t) {
      return IndexListMapper.mapItem((ListItem) t);
   }
}
