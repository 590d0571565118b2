/*
 * RxJava Function adapter: each applied value goes, with the stored Kotlin function, to
 * SplashActivity.applyMapper, and that call's result is the mapped value.
 */
package unnamed;

import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SplashResultMapper implements Function {
   public final Function1 mapper;

    public SplashResultMapper(Function1 mapper1) {
      mapper = mapper1;
   }

   @Override
   public final Object apply(Object value) {
      return SplashActivity.applyMapper(mapper, value);
   }
}
