/*
 * A Function1 bound to one MainActivity. invoke casts its argument to Boolean and returns the
 * result of MainActivity.applyAudioToggleForward for that activity.
 */
package unnamed;

import com.calbevel.ink.metro.module.main.ui.MainActivity;

import kotlin.jvm.functions.Function1;

public final class MainActivityCallback implements Function1 {
   public final MainActivity activity;

   public MainActivityCallback(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object enabled) {
      return MainActivity.applyAudioToggleForward(this.activity, (Boolean)enabled);
   }
}
