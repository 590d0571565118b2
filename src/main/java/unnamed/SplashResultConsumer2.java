/*
 * An RxJava consumer that passes each emitted value, together with the captured function, to the
 * splash activity's static helper. This lets a Kotlin function serve where a Consumer is expected.
 */
package unnamed;

import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SplashResultConsumer2 implements Consumer {
    public final Function1 action;

    public SplashResultConsumer2(Function1 action) {
        this.action = action;
    }

    @Override
    public final void accept(Object o) {
        SplashActivity.invokeConsumer(this.action, o);
    }
}
