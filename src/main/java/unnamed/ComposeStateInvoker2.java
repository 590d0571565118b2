/*
 * Captures a text and two Compose State holders so they can be handed later, as a no-argument
 * function, to PlaybackButtonKt.buildIconState; each invoke repeats the call with the same three
 * values.
 */
package unnamed;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class ComposeStateInvoker2 implements Function0<Object> {
   public final String text;
   public final State leftState;
   public final State rightState;

    public ComposeStateInvoker2(String text1, State leftState1, State rightState1) {
      text = text1;
      leftState = leftState1;
      rightState = rightState1;
   }

   @Override
   public final Object invoke() {
      return PlaybackButtonKt.buildIconState(text, leftState, rightState);
   }
}
