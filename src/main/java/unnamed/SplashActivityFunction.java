/*
 * Adapts a Kotlin Function1 to an RxJava Function: each apply call hands the stored action and the
 * emitted value to SplashActivity.applyFunction and returns whatever that gives back.
 */
package unnamed;

import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SplashActivityFunction implements Function {
   public final Function1 action;

   public SplashActivityFunction(Function1 action) {
      super();
      this.action = action;
   }

   @Override
   public final Object apply(Object value) {
      return SplashActivity.applyFunction(this.action, value);
   }
}
