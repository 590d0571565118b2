/*
 * Function1 adapter that passes each received Throwable, with the captured SplashViewModel, to
 * SplashViewModel.onResetError and returns that call's result.
 */
package unnamed;

import com.calbevel.ink.metro.module.splash.viewmodel.SplashViewModel;

import kotlin.jvm.functions.Function1;

public final class SplashErrorHandler implements Function1 {
    public final SplashViewModel viewModel;

    public SplashErrorHandler(SplashViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object object) {
        return SplashViewModel.onResetError(viewModel, (Throwable) object);
    }
}
