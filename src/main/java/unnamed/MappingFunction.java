/*
 * RxJava Function that passes the stored Kotlin mapper and each upstream value to
 * ListCombiner.applyToItems, then emits whatever that call returns.
 */
package unnamed;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class MappingFunction implements Function {
    public final Function1 mapper;

    public MappingFunction(Function1 function1) {
        this.mapper = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return ListCombiner.applyToItems(this.mapper, obj);
    }
}
