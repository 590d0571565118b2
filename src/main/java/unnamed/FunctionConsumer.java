/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each accepted value is passed, together with
 * the stored function, to a static SplashViewModel helper.
 */
package unnamed;

import com.calbevel.ink.metro.module.splash.viewmodel.SplashViewModel;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer implements Consumer {
    public final Function1 function;

    public FunctionConsumer(Function1 function1) {
        this.function = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        SplashViewModel.forwardUpdate$lambda$0(this.function, obj);
    }
}
