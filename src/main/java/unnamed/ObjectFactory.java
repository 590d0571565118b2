/*
 * Function object whose every invoke returns the result of BrightCoveVideoClient.emptyStateMap().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ObjectFactory implements Function0 {

    @Override
    public final Object invoke() {
        return BrightCoveVideoClient.emptyStateMap();
    }
}
