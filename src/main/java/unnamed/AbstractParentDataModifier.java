/*
 * Abstract Compose modifier node base for parent data; it declares no members of its own.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ParentDataModifierNode;

public abstract class AbstractParentDataModifier extends Modifier.Node implements ParentDataModifierNode {
}
