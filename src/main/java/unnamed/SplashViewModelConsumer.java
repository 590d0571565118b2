/*
 * Adapts a Kotlin Function1 to an RxJava Consumer; each accept(obj) passes the captured callback
 * and obj to SplashViewModel.forwardResult.
 */
package unnamed;

import com.calbevel.ink.metro.module.splash.viewmodel.SplashViewModel;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SplashViewModelConsumer implements Consumer {
    public final Function1 callback;

    public SplashViewModelConsumer(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        SplashViewModel.forwardResult(this.callback, obj);
    }
}
