package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Shared two-argument function that sets a TextNode's style; invoke casts the node and TextStyle
 * value and returns Unit for use as Text's style updater.
 */
public final class SetStyleFunction extends Lambda implements Function2 {
   public static final SetStyleFunction INSTANCE = new SetStyleFunction();

   public SetStyleFunction() {
      super(2);
   }

   public final void setStyle(TextNode $this$set, TextStyle it) {
      $this$set.setStyle(it);
   }

   @Override
   public Object invoke(Object node, Object value) {
      setStyle((TextNode) node, (TextStyle) value);
      return Unit.INSTANCE;
   }
}
