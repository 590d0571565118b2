/*
 * Function with no arguments that returns whatever ResultFactory.create returns, on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ResultFunction implements Function0 {
    @Override
    public final Object invoke() {
        return ResultFactory.create();
    }
}
