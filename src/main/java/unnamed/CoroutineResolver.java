/*
 * Resolver for CallbackToFutureAdapter that captures a coroutine context, a start mode and a
 * two-argument block at construction. When the adapter attaches its completer, all four are handed
 * to CoroutineResolverUtil.resolveCoroutine, and whatever that returns becomes the resolver's
 * result.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineStart;

public final class CoroutineResolver implements CallbackToFutureAdapter.Resolver {
   public final CoroutineContext context;
   public final CoroutineStart start;
   public final Function2 block;
   public CoroutineResolver(CoroutineContext context, CoroutineStart start, Function2 block) {
      this.context = context;
      this.start = start;
      this.block = block;
   }

   /**
    * Called by CallbackToFutureAdapter with the completer that settles its future; the captured
    * fields are passed unchanged on every call.
    */
   @Override
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      return CoroutineResolverUtil.resolveCoroutine(this.context, this.start, this.block, completer);
   }
}
