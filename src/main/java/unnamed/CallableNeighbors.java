/*
 * Supplies the neighbour step for a DFS walk over callable member descriptors, passing each node
 * and the fixed withOverrides flag to ParameterNeighbors.neighbors.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public class CallableNeighbors implements DFS.Neighbors {
  public CallableNeighbors(boolean withOverrides) {
    this.withOverrides = withOverrides;
  }

  @Override
  public Iterable getNeighbors(Object n) {
    // Every node is cast to CallableMemberDescriptor, so a walk that reaches any other object
    // throws ClassCastException.
    return ParameterNeighbors.neighbors(withOverrides, ((CallableMemberDescriptor)n));
  }

  public final boolean withOverrides;
}
