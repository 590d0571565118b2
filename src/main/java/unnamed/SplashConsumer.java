/*
 * Adapts a Function1 to an RxJava Consumer: each accepted value is handed to
 * SplashViewModel.forwardConfig$lambda$5 together with the stored callback.
 */
package unnamed;

import com.calbevel.ink.metro.module.splash.viewmodel.SplashViewModel;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SplashConsumer implements Consumer {
    public final Function1 callback;

    public SplashConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        SplashViewModel.forwardConfig$lambda$5(this.callback, obj);
    }
}
