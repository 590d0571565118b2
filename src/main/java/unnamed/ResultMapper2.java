/*
 * Function1 that casts its argument to SourceResult and maps it with ResultMappers.map.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ResultMapper2 implements Function1 {
    @Override
    public final Object invoke(Object object) {
        return ResultMappers.map((SourceResult) object);
    }
}
