/*
 * Binds a SplashActivity and an AppUpdate into a one-argument function; given a DialogInterface,
 * it forwards all three to SplashActivity.handleAppUpdateDialog and returns that result.
 */
package unnamed;

import android.content.DialogInterface;

import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import kotlin.jvm.functions.Function1;

import uicomponents.model.AppUpdate;

public final class SplashUpdateListener implements Function1 {
    public final SplashActivity activity;
    public final AppUpdate appUpdate;

    public SplashUpdateListener(SplashActivity activity, AppUpdate appUpdate) {
        this.activity = activity;
        this.appUpdate = appUpdate;
    }

    @Override
    public final Object invoke(Object p0) {
        return SplashActivity.handleAppUpdateDialog(this.activity, this.appUpdate, (DialogInterface) p0);
    }
}
