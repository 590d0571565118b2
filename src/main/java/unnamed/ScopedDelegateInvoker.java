/*
 * Function1 that binds a scope, a PriceChangeAccessDelegate, a dispatcher and a key. On each
 * invoke it passes them, with the String argument, to PriceChangeAccessDelegate.fetchAsync and
 * returns that call's result unchanged.
 */
package unnamed;

import au.com.obvelix.pubapps.access.internal.delegate.PriceChangeAccessDelegate;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class ScopedDelegateInvoker implements Function1 {
    public final CoroutineScope scope;
    public final PriceChangeAccessDelegate delegate;
    public final CoroutineDispatcher dispatcher;
    public final String key;

    public ScopedDelegateInvoker(CoroutineScope scope, PriceChangeAccessDelegate delegate, CoroutineDispatcher dispatcher, String key) {
        this.scope = scope;
        this.delegate = delegate;
        this.dispatcher = dispatcher;
        this.key = key;
    }

    @Override
    public final Object invoke(Object p0) {
        // A non-String argument fails the cast with ClassCastException; null passes the cast as
        // is.
        return PriceChangeAccessDelegate.fetchAsync(this.scope, this.delegate, this.dispatcher, this.key, (String) p0);
    }
}
