/*
 * Adapts a Kotlin one-argument function to an RxJava consumer: each accepted value is passed,
 * together with that function, to MainActivity.invokeCallback.
 */
package unnamed;

import com.calbevel.ink.metro.module.main.ui.MainActivity;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class MainActivityConsumer implements Consumer {
    public final Function1 function;

    public MainActivityConsumer(Function1 function) {
        this.function = function;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        MainActivity.invokeCallback(this.function, obj);
    }
}
