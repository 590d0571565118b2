/*
 * No-argument function that captures a slider callback, a float state and a drag state. Each
 * invoke passes all three to SliderValueUtil.sliderValueOf and returns its result, so the value is
 * computed at call time rather than stored here.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import au.com.obvelix.pubapps.mediaplayer.callback.SliderCallback;

import kotlin.jvm.functions.Function0;

public final class SliderValueFunction implements Function0 {
   public final SliderCallback callback;
   public final MutableFloatState sliderValue;
   public final MutableState dragState;
   public SliderValueFunction(SliderCallback callback, MutableFloatState sliderValue, MutableState dragState) {
      this.callback = callback;
      this.sliderValue = sliderValue;
      this.dragState = dragState;
   }

   @Override
   public final Object invoke() {
      return SliderValueUtil.sliderValueOf(this.callback, this.sliderValue, this.dragState);
   }
}
