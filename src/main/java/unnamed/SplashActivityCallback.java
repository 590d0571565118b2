/*
 * Adapts a one-argument Kotlin function to the splash activity; each call casts its argument to
 * Boolean and returns SplashActivity.handleResult for the held activity and that value.
 */
package unnamed;

import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import kotlin.jvm.functions.Function1;

public final class SplashActivityCallback implements Function1 {
    public final SplashActivity activity;

    public SplashActivityCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return SplashActivity.handleResult(this.activity, (Boolean) obj);
    }
}
