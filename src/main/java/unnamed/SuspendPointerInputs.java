/*
 * Compose pointer-input helpers. They chain a SuspendPointerInputElement keyed by one or two
 * objects onto a modifier, or create a suspending node directly from a handler.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendPointerInputElement;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode;
import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl;

public abstract class SuspendPointerInputs {
   /**
    * A single PointerEvent with an empty change list, built once when the class loads;
    * getDefaultScope returns this same instance on every call.
    */
   public static final PointerEvent EMPTY_POINTER_EVENT = new PointerEvent(ArrayListKt.emptyList());

   public static final PointerEvent getDefaultScope() {
      return EMPTY_POINTER_EVENT;
   }

   public static final SuspendingPointerInputModifierNode createSuspendingNode(PointerInputEventHandler handler) {
      return new SuspendingPointerInputModifierNodeImpl(null, null, null, handler);
   }

   /**
    * modifier.then returns a new chain with the element appended after the existing modifiers. The
    * receiver is left as it was, so callers must use the returned value.
    */
   public static final Modifier suspendPointerInput(Modifier modifier, Object key, PointerInputEventHandler handler) {
      return modifier.then(new SuspendPointerInputElement(key, null, null, handler, 6, null));
   }

   public static final Modifier suspendPointerInput(Modifier modifier, Object key1, Object key2, PointerInputEventHandler handler) {
      return modifier.then(new SuspendPointerInputElement(key1, key2, null, handler, 4, null));
   }
}
