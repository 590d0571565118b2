/*
 * Adapts a SplashActivity to Kotlin's one-argument function type: invoke casts its argument to
 * AppUpdate and returns what SplashActivity.onUpdateAvailable gives back.
 */
package unnamed;

import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import kotlin.jvm.functions.Function1;

import uicomponents.model.AppUpdate;

public final class AppUpdateFunctionAdapter implements Function1 {
    public final SplashActivity activity;

    public AppUpdateFunctionAdapter(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p) {
        return SplashActivity.onUpdateAvailable(this.activity, (AppUpdate) p);
    }
}
