/*
 * Lets an RxJava subscriber feed each emitted item to MainActivity.runFunctionOnce, together with
 * the Kotlin function captured at construction.
 */
package unnamed;

import com.calbevel.ink.metro.module.main.ui.MainActivity;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class MainActivityAction implements Consumer {
    public final Function1 function;

    public MainActivityAction(Function1 function1) {
        this.function = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        MainActivity.runFunctionOnce(this.function, obj);
    }
}
