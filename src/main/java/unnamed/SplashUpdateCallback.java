package unnamed;

import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import kotlin.jvm.functions.Function1;

import uicomponents.model.AppUpdate;

/**
 * A one-argument function bound to a SplashActivity. invoke casts its argument to AppUpdate and
 * passes it, with the activity, to SplashActivity.handleAppUpdate.
 */
public final class SplashUpdateCallback implements Function1 {

   public final SplashActivity activity;

   public SplashUpdateCallback(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object update) {
      return SplashActivity.handleAppUpdate(this.activity, (AppUpdate) update);
   }
}
