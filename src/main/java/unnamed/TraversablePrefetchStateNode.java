/*
 * A modifier node that carries a replaceable LazyLayoutPrefetchState and identifies itself to node
 * traversal by a fixed string key.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.TraversableNode;

public final class TraversablePrefetchStateNode extends Modifier.Node implements TraversableNode {

    /**
     * Every instance shares this key, so a traversal by key matches every node of this class.
     */
    public final String traversalKey = "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode";
    public LazyLayoutPrefetchState prefetchState;

    public TraversablePrefetchStateNode(LazyLayoutPrefetchState prefetchState) {
        this.prefetchState = prefetchState;
    }

    public final LazyLayoutPrefetchState getPrefetchState() {
        return this.prefetchState;
    }

    @Override // androidx.compose.ui.node.TraversableNode
    public String getTraverseKey() {
        return this.traversalKey;
    }

    /**
     * Replacing the state in place lets an existing node be reused with a new prefetch state
     * instead of being recreated.
     */
    public final void setPrefetchState(LazyLayoutPrefetchState lazyLayoutPrefetchState) {
        this.prefetchState = lazyLayoutPrefetchState;
    }
}
