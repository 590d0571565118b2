/*
 * Acts as a CallbackToFutureAdapter resolver holding an executor, tracer, work name, code block
 * and worker request. When the adapter attaches, it hands these and the future's completer to
 * androidx.work.d.a. The value that call returns becomes the adapter's debug tag.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Tracer;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class TracedWorkResolver implements CallbackToFutureAdapter.Resolver {
    public final Function0 block;
    public final Executor executor;
    public final WorkerRequest request;
    public final Tracer tracer;
    public final String workName;

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The block is passed before the request here, while the constructor takes the work name,
        // then the function, then the request.
        return androidx.work.d.a(this.executor, this.tracer, this.workName, this.block, this.request, completer);
    }

    public TracedWorkResolver(Executor executor, Tracer tracer, String str, Function0 function0, WorkerRequest workerRequest) {
        this.executor = executor;
        this.tracer = tracer;
        this.workName = str;
        this.block = function0;
        this.request = workerRequest;
    }
}
