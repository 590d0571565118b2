/*
 * Adapts a coroutine launch to CallbackToFutureAdapter. The context, start mode and block given at
 * construction are held until the adapter calls attachCompleter, which passes them together with
 * the completer to JobUtils.attachCompleter.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineStart;

public final class CoroutineFutureResolver implements CallbackToFutureAdapter.Resolver {
    public final CoroutineContext context;
    public final CoroutineStart start;
    public final Function2 resolver;

    public CoroutineFutureResolver(CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 resolver) {
        this.context = coroutineContext;
        this.start = coroutineStart;
        this.resolver = resolver;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Whatever JobUtils returns becomes this resolver's result, which CallbackToFutureAdapter
        // uses as a debug tag for the future.
        return JobUtils.attachCompleter(this.context, this.start, this.resolver, completer);
    }
}
