/*
 * One-argument function that passes its input to MapConverterKt.convert and returns that result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MapperFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return MapConverterKt.convert(obj);
    }
}
