/*
 * Casts its single argument to GraphContainer and returns what GraphContainers.map gives for it.
 */
package unnamed;

import io.github.wax911.library.model.body.GraphContainer;

import kotlin.jvm.functions.Function1;

public final class GraphContainerMapper implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        return GraphContainers.map((GraphContainer)p1);
    }
}
