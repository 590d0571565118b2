/*
 * Helpers for Compose modifier nodes. findFirstAttached runs TraversableNodes.traverse from a
 * start node with a visitor that stores the first node whose G().A2() returns true, then returns
 * that stored node; findAttachedTraversable is only an alias. createNestedScrollNode wraps a
 * nested scroll connection and a dispatcher in a NestedScrollNodeImpl.
 */
package unnamed;

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.TraversableNode;

import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.ObjectRef;

public abstract class NodeTraversalUtils {
    public static final TraversableNode findAttachedTraversable(TraversableNode traversableNode) {
        return findFirstAttached(traversableNode);
    }

    public static final TraversableNode findFirstAttached(TraversableNode traversableNode) {
        // objectRef is how the visitor hands its result back to this method after traverse
        // returns.
        ObjectRef objectRef = new ObjectRef();
        // Stops at the first visited node that is attached and remembers it
        final class AttachedFinder extends BaseLambda implements Function1 {
            final ObjectRef result;

            public AttachedFinder(ObjectRef ref) {
                super(1);
                result = ref;
            }

            public final Boolean visit(TraversableNode element) {
                boolean proceed;
                if (element.G().A2()) {
                    result.element = element;
                    // On a match the node is stored and false is returned. A non-matching node
                    // returns true and leaves the stored node unchanged.
                    proceed = false;
                } else {
                    proceed = true;
                }
                return proceed;
            }

            @Override
            public Object invoke(Object o) {
                return visit((TraversableNode) o);
            }
        }
        TraversableNodes.traverse(traversableNode, new AttachedFinder(objectRef));
        return (TraversableNode) objectRef.element;
    }

    public static final DelegatableNode createNestedScrollNode(NestedScrollConnection connection, ScrollDispatcher dispatcher) {
        return new NestedScrollNodeImpl(connection, dispatcher);
    }
}
