/*
 * Function1 bound to a SplashActivity. invoke casts its argument to String, so any other type
 * fails with ClassCastException, then returns SplashActivity.handleSplashResult for the activity
 * and that string.
 */
package unnamed;

import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import kotlin.jvm.functions.Function1;

public final class SplashStringFunction implements Function1 {
    public final SplashActivity splashActivity;

    public SplashStringFunction(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        return SplashActivity.handleSplashResult(splashActivity, (String) obj);
    }
}
