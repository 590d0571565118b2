/*
 * Starting from the node returned by the coordinator's o1, the loop moves to A0 when A0's k0
 * reports Z0 true, and otherwise to that k0. It stops once A0 or its k0 is null. The result is L2
 * of the final node's w0, and each checkNotNull throws NullPointerException on a null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class LayoutNodeHelper {
    // Walks up the node tree, stepping past parents until no further ancestor is found
    public static final androidx.compose.ui.node.j findFirstAncestorCoordinator(androidx.compose.ui.node.j coordinator) {
        androidx.compose.ui.node.f node = coordinator.o1();
        while (true) {
            androidx.compose.ui.node.f parent = node.A0();
            androidx.compose.ui.node.f parentChild = null;
            if ((parent != null ? parent.k0() : null) == null) {
                break;
            }
            androidx.compose.ui.node.f currentParent = node.A0();
            if (currentParent != null) {
                parentChild = currentParent.k0();
            }
            Intrinsics.checkNotNull(parentChild);
            if (parentChild.Z0()) {
                node = node.A0();
                Intrinsics.checkNotNull(node);
                continue;
            }
            androidx.compose.ui.node.f nextParent = node.A0();
            Intrinsics.checkNotNull(nextParent);
            node = nextParent.k0();
            Intrinsics.checkNotNull(node);
        }
        androidx.compose.ui.node.j result = node.w0().L2();
        Intrinsics.checkNotNull(result);
        return result;
    }
}
