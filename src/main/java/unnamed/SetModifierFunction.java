/*
 * Shared two-argument function that sets a TextNode's GlanceModifier; invoke casts its untyped
 * arguments, so anything other than a TextNode and a GlanceModifier throws ClassCastException, and
 * it returns Unit.
 */
package unnamed;

import androidx.glance.GlanceModifier;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class SetModifierFunction extends Lambda implements Function2 {
   public static final SetModifierFunction INSTANCE = new SetModifierFunction();

   public SetModifierFunction() {
      super(2);
   }

   public final void setModifier(TextNode $this$set, GlanceModifier it) {
      $this$set.setModifier(it);
   }

   @Override
   public Object invoke(Object node, Object value) {
      setModifier((TextNode) node, (GlanceModifier) value);
      return Unit.INSTANCE;
   }
}
