/*
 * An RxJava Consumer that hands each accepted item, together with the stored Kotlin function, to
 * PushNotificationService.invokeFunction; the item is passed on uncast.
 */
package unnamed;

import com.calbevel.ink.metro.services.PushNotificationService;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class PushNotificationConsumer implements Consumer {
    public final Function1 function;

    public PushNotificationConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        PushNotificationService.invokeFunction(this.function, obj);
    }
}
