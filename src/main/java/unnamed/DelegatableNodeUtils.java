package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNode;

public abstract class DelegatableNodeUtils {
    public static final Modifier.b findModifierNode(DelegatableNode delegatableNode) {
        return findFirstModifierNode(delegatableNode);
    }

    // Walks the child chain and returns the first node of the target kind, giving up at a node of the stop kind.
    public static final Modifier.b findFirstModifierNode(DelegatableNode delegatableNode) {
        int targetMask = NodeKinds.mask(4);
        int stopMask = NodeKinds.mask(2);
        Modifier.b child = delegatableNode.G().r2();
        if (child == null) {
            return null;
        }
        // Checked once on the first child before the loop; a miss returns null without walking
        // further.
        if ((child.q2() & targetMask) == 0) {
            return null;
        }
        while (child != null) {
            // Stop is tested before target, so a node that carries both bits returns null, not
            // that node.
            if ((child.v2() & stopMask) != 0) {
                return null;
            }
            if ((child.v2() & targetMask) != 0) {
                return child;
            }
            child = child.r2();
        }
        return null;
    }
}
