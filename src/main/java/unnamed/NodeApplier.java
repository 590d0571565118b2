/*
 * Applies tree edits to Compose LayoutNode objects. It casts BaseApplier's current node or root to
 * LayoutNode and forwards each operation with its index, position and count arguments unchanged.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;

public final class NodeApplier extends BaseApplier {
    public static final int flags = BaseApplier.flags;

    public NodeApplier(LayoutNode root) {
        super(root);
    }

    @Override
    public void remove(int index, int count) {
        ((LayoutNode) this.getCurrent()).z1(index, count);
    }

    @Override
    public void c() {
        // Runs the base class step first; the owner call is skipped when the root's z0 returns
        // null.
        super.c();
        Owner owner = ((LayoutNode) this.getRoot()).z0();
        if (owner != null) {
            owner.u();
        }
    }

    @Override
    public void d() {
        ((LayoutNode) this.getCurrent()).l();
    }

    @Override
    public void move(int from, int to, int count) {
        ((LayoutNode) this.getCurrent()).p1(from, to, count);
    }

    @Override
    public void h(int index, Object instance) {
        this.insertTopDown(index, (LayoutNode) instance);
    }

    @Override
    public void i(int index, Object instance) {
        this.insertBottomUp(index, (LayoutNode) instance);
    }

    @Override
    public void n() {
        ((LayoutNode) this.getRoot()).y1();
    }

    public void insertBottomUp(int index, LayoutNode instance) {
        ((LayoutNode) this.getCurrent()).O0(index, instance);
    }

    public void insertTopDown(int index, LayoutNode instance) {
    }
}
