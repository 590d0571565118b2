/*
 * Adapts a Kotlin Function1 to an RxJava Function, handing each item together with the captured
 * mapper to MapperFunctions.invokeForList.
 */
package unnamed;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class Function1Mapper implements Function {
    public final Function1 mapper;

    public Function1Mapper(Function1 function1) {
        this.mapper = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return MapperFunctions.invokeForList(this.mapper, obj);
    }
}
