/*
 * Supplies the neighbor function for the Kotlin reflection DFS walker over value parameters. Each
 * node is cast to ValueParameterDescriptor, and its neighbors come from
 * ParameterNeighbors.getNeighbors. The stateless shared INSTANCE can serve any number of searches.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public class OverriddenParametersNeighbors implements DFS.Neighbors {
    public static final OverriddenParametersNeighbors INSTANCE;

    static {
        INSTANCE = new OverriddenParametersNeighbors();
    }

    public OverriddenParametersNeighbors() {
    }

    @Override
    public Iterable getNeighbors(Object object) {
        return ParameterNeighbors.getNeighbors((ValueParameterDescriptor) object);
    }
}
