/*
 * Static helpers that each resolve, through DelegatableNodes, either the layout node of a layout
 * modifier node or, for invalidateNode, its coordinator for NodeKinds.of(2), and make a single
 * call on it.
 */
package unnamed;

import androidx.compose.ui.node.LayoutModifierNode;

public abstract class LayoutModifierNodeActions {
   public static final void invalidateDraw(LayoutModifierNode node) {
      DelegatableNodes.requireLayoutNode(node).f();
   }

   public static final void invalidateNode(LayoutModifierNode node) {
      DelegatableNodes.requireCoordinator(node, NodeKinds.of(2)).c3();
   }

   public static final void requestRelayout(LayoutModifierNode node) {
      androidx.compose.ui.node.g.I1(DelegatableNodes.requireLayoutNode(node), false, false, false, 7, (Object)null);
   }

   public static final void requestRemeasure(LayoutModifierNode node) {
      androidx.compose.ui.node.g.G1(DelegatableNodes.requireLayoutNode(node), false, 1, (Object)null);
   }

   public static final void updateLayout(LayoutModifierNode node) {
      DelegatableNodes.requireLayoutNode(node).Q0();
   }
}
