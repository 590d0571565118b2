/*
 * Shared two-argument function that sets maxLines on a TextNode; invoke casts the node, unboxes
 * the Number value to int and returns Unit, serving as the maxLines updater in Text.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SetMaxLinesFunction extends Lambda implements Function2 {
   public static final SetMaxLinesFunction INSTANCE = new SetMaxLinesFunction();

   public SetMaxLinesFunction() {
      super(2);
   }

   public final void setMaxLines(TextNode $this$set, int it) {
      $this$set.setMaxLines(it);
   }

   @Override
   public Object invoke(Object node, Object value) {
      setMaxLines((TextNode) node, ((Number) value).intValue());
      return Unit.INSTANCE;
   }
}
