/*
 * Abstract modifier node combining global-positioning, draw and semantics callbacks; subclasses
 * must supply update with state, style, options and an enabled flag, while the three callbacks do
 * nothing by default.
 */
package unnamed;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.OnGloballyPositionedModifier;
import androidx.compose.ui.node.DrawModifierNode;
import androidx.compose.ui.node.SemanticsModifierNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public abstract class BaseModifierNode extends BaseModifierNode2 implements OnGloballyPositionedModifier, DrawModifierNode, SemanticsModifierNode {
    public abstract void update(NodeState state, NodeStyle style, NodeOptions options, boolean enabled);

    /**
     * Since this body never calls drawContent, a subclass that keeps it empty draws nothing,
     * including the modified content itself.
     */
    @Override
    public void draw(ContentDrawScope contentDrawScope) {
    }

    @Override
    public void applySemantics(SemanticsPropertyReceiver semanticsPropertyReceiver) {
    }

    @Override
    public void onGloballyPositioned(LayoutCoordinates layoutCoordinates) {
    }
}
