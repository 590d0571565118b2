/*
 * Adapts a Kotlin one-argument function to java.util.function.Predicate. test passes the stored
 * function and the tested object to SdkEditionManager.f3 and returns its boolean.
 */
package unnamed;

import com.sollario.timessdk.sdk.manager.SdkEditionManager;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FunctionPredicate implements Predicate {
    public final Function1 function;

    public FunctionPredicate(Function1 function) {
        this.function = function;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return SdkEditionManager.f3(this.function, obj);
    }
}
