package unnamed;

import kotlin.Unit;
import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import kotlin.jvm.functions.Function1;

/**
 * Callback that hands its argument to SplashActivity.fetchArticleTypeStep with the held activity.
 */
public final class SplashResultHandler implements Function1 {
    public final SplashActivity activity;

    public SplashResultHandler(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Unit, or a ClassCastException is thrown.
        return SplashActivity.fetchArticleTypeStep(this.activity, (Unit) obj);
    }
}
