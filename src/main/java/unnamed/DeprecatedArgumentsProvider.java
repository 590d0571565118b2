/*
 * A zero-argument function kept as one shared instance. It builds a one-entry map from the
 * annotation mapper's message name to the string constant "Deprecated in Java".
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeprecatedArgumentsProvider extends Lambda implements Function0 {
   public static final DeprecatedArgumentsProvider INSTANCE;

   static {
      DeprecatedArgumentsProvider instance = new DeprecatedArgumentsProvider();
      INSTANCE = instance;
   }

   public DeprecatedArgumentsProvider() {
      // An arity of 0 matches Function0.
      super(0);
   }

   @Override
   public final Map invoke() {
      return MapBuilders.mapOf(Pairs.pair(AnnotationMapper.INSTANCE.getMessageName(), new StringConstantValue("Deprecated in Java")));
   }
}
