/*
 * RxJava Consumer that passes each emitted value, together with the stored Function1, to
 * SplashActivity.handleResult.
 */
package unnamed;

import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SplashResultConsumer implements Consumer {

        /**
         * The same handler instance is passed on every accept call.
         */
        public final Function1 handler;

        public SplashResultConsumer(final Function1 handler) {
                this.handler = handler;
        }

        @Override
        public final void accept(Object t) {
                SplashActivity.handleResult(handler, t);
        }

}
