/*
 * Kotlin one-argument function that casts its argument to DialogInterface and passes it, with the
 * stored SplashActivity, to SplashActivity.onDialogClicked, returning that result.
 */
package unnamed;

import android.content.DialogInterface;

import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import kotlin.jvm.functions.Function1;

public final class SplashDialogClickHandler implements Function1 {
    public final SplashActivity activity;

    public SplashDialogClickHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object dialog) {
        return SplashActivity.onDialogClicked(this.activity, (DialogInterface) dialog);
    }
}
