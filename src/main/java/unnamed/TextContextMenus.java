/*
 * Collects text context menu data by walking Compose nodes from a start node under the key yne.a,
 * handing each visited node's V2() block the one tne builder and returning builder.c() at the end.
 * Visited nodes must be ih instances, or the walk throws IllegalStateException.
 */
package unnamed;

import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.TraversableNode;

import kotlin.jvm.functions.Function1;

public abstract class TextContextMenus {
    public static final xne collectContextMenuData(DelegatableNode node) {
        tne builder = new tne();

        // Function reference to the builder's addFilter
        final class AddFilterReference extends gl5 implements Function1 {
            AddFilterReference(Object receiver) {
                super(1, receiver, tne.class, "addFilter", "addFilter$foundation_release(Lkotlin/jvm/functions/Function1;)V", 0);
            }

            public final void addFilter(Function1 filter) {
                ((tne) this.receiver).b(filter);
            }

            @Override
            public Object invoke(Object obj) {
                addFilter((Function1) obj);
                return kjf.a;
            }
        }

        // The builder's addFilter travels as a function reference next to the data block.
        traverseContextMenuNodes(node, new AddFilterReference(builder), function -> invokeWithData(builder, (Function1) function));
        return builder.c();
    }

    private static final kjf invokeWithData(tne builder, Function1 block) {
        // Every node's block receives the same builder, so data from all visited nodes accumulates
        // before c() builds the result.
        block.invoke(builder);
        return kjf.a;
    }

    private static final void traverseContextMenuNodes(DelegatableNode node, Function1 keyFilterMatchFun, Function1 dataBlockFun) {
        oaf.c(node, yne.a, node1 -> traverseCallback(dataBlockFun, keyFilterMatchFun, (TraversableNode) node1));
    }

    private static final boolean traverseCallback(Function1 dataBlock, Function1 keyFilterMatchFun, TraversableNode node) {
        if (!(node instanceof ih)) {
            throw new IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
        } else {
            dataBlock.invoke(((ih) node).V2());
            // Always true for a handled node.
            return true;
        }
    }
}
