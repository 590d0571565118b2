/*
 * Adapts CallableMembers.getNeighbors to the DFS neighbour interface so a depth-first search can
 * walk callable member descriptors, using one shared stateless instance.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public class CallableMemberNeighbors implements DFS.Neighbors {
    public static final CallableMemberNeighbors instance = new CallableMemberNeighbors();

     @Override
     public Iterable getNeighbors(Object p1){
        // Input that is not a CallableMemberDescriptor makes this cast throw.
        return CallableMembers.getNeighbors((CallableMemberDescriptor) p1);
     }
}
