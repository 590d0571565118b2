/*
 * Wraps a Kotlin one-argument function as an RxJava Function, passing each value with the function
 * to RemotePuzzlesService.invokeToResponse and returning the result.
 */
package unnamed;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class FunctionAdapter implements Function {
    public final Function1 function;

    public FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        return RemotePuzzlesService.invokeToResponse(this.function, p0);
    }
}
