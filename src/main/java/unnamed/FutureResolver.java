/*
 * Adapts a stored block into a CallbackToFutureAdapter resolver. The executor, tag and block are
 * captured at construction. When the adapter calls attachCompleter, all three are forwarded with
 * the completer to JobUtils.attachCompleter, and its result is returned to the adapter.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class FutureResolver implements CallbackToFutureAdapter.Resolver {
    public final Executor executor;
    public final String tag;
    public final Function0 block;

    public FutureResolver(Executor executor, String tag, Function0 block) {
        this.executor = executor;
        this.tag = tag;
        this.block = block;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return JobUtils.attachCompleter(this.executor, this.tag, this.block, completer);
    }
}
