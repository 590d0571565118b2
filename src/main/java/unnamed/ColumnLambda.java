/*
 * Adapts a captured item list and a no-argument callback into a three-argument Kotlin function.
 * Each call forwards the list, the callback and the three arguments to
 * ColumnContent.renderContent$lambda$6.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ColumnLambda implements Function3 {
   public final List items;
   public final Function0 content;

   public ColumnLambda(List items, Function0 content) {
      this.items = items;
      this.content = content;
   }

   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      // The arguments are cast to ColumnScope, Composer and Integer, so a caller passing other
      // types gets a ClassCastException.
      return ColumnContent.renderContent$lambda$6(this.items, this.content, (ColumnScope)scope, (Composer)composer, (Integer)changed);
   }
}
