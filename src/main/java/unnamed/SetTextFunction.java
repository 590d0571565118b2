package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Shared two-argument function that sets a TextNode's text; invoke casts the node and String value
 * and returns Unit for use as Text's text updater.
 */
public final class SetTextFunction extends Lambda implements Function2 {
   public static final SetTextFunction INSTANCE = new SetTextFunction();

   public SetTextFunction() {
      super(2);
   }

   public final void setText(TextNode $this$set, String it) {
      $this$set.setText(it);
   }

   @Override
   public Object invoke(Object node, Object value) {
      setText((TextNode) node, (String) value);
      return Unit.INSTANCE;
   }
}
