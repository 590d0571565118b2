/*
 * Supplies semantics for a Compose modifier node: R runs the stored block on the receiver it is
 * given, a1 reports the enabled flag, and v1 reports the merge-descendants flag.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.SemanticsModifierNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class SemanticsBlockNode extends Modifier.b implements SemanticsModifierNode {
    private boolean enabled;
    /**
     * Set only at construction; unlike enabled and semanticsBlock it has no setter.
     */
    private boolean mergeDescendants;
    private Function1 semanticsBlock;

    public SemanticsBlockNode(boolean enabled, boolean mergeDescendants, Function1 semanticsBlock) {
        this.enabled = enabled;
        this.mergeDescendants = mergeDescendants;
        this.semanticsBlock = semanticsBlock;
    }

    @Override // androidx.compose.ui.node.SemanticsModifierNode
    public void R(SemanticsPropertyReceiver semanticsPropertyReceiver) {
        // The field is read at each call, so a block set through setSemanticsBlock takes effect
        // from the next call.
        this.semanticsBlock.invoke(semanticsPropertyReceiver);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setSemanticsBlock(Function1 semanticsBlock) {
        this.semanticsBlock = semanticsBlock;
    }

    @Override // androidx.compose.ui.node.SemanticsModifierNode
    public boolean a1() {
        return this.enabled;
    }

    @Override // androidx.compose.ui.node.SemanticsModifierNode
    public boolean v1() {
        return this.mergeDescendants;
    }
}
