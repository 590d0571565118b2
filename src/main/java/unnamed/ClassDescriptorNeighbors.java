/*
 * Supplies one shared neighbor function for a depth-first search over class descriptors, returning
 * for each node whatever d.M yields.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public class ClassDescriptorNeighbors implements DFS.Neighbors {

    public static final ClassDescriptorNeighbors INSTANCE = new ClassDescriptorNeighbors();

    @Override
    public Iterable getNeighbors(Object current) {
        // Every node given to the search must be a ClassDescriptor; any other object throws
        // ClassCastException.
        return kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.d.M((ClassDescriptor) current);
    }
}
