/*
 * Creates a ScrollableState backed by a pu3 built from the given scroll-delta function.
 */
package unnamed;

import androidx.compose.foundation.gestures.ScrollableState;

import kotlin.jvm.functions.Function1;

public abstract class ScrollableStateFactory {
   public static final ScrollableState createScrollableState(Function1 consumeScrollDelta) {
      return new pu3(consumeScrollDelta);
   }
}
