/*
 * Wraps a SplashActivity as a Kotlin Function0, so each invoke runs
 * SplashActivity.invokeSplashAction on the held activity and returns its result.
 */
package unnamed;

import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import kotlin.jvm.functions.Function0;

public final class SplashActivityCallable implements Function0 {
   public final SplashActivity activity;

   public SplashActivityCallable(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      return SplashActivity.invokeSplashAction(this.activity);
   }
}
