/*
 * Sets the list semantics key on a Glance receiver to a value built from one string by
 * kotlin.collections.m.e.
 */
package unnamed;

import androidx.glance.semantics.SemanticsPropertyReceiver;

public abstract class SemanticsUtils {
    public static final void setSemanticsList(SemanticsPropertyReceiver $this$setSemanticsList, String value) {
        $this$setSemanticsList.a(SemanticsKeys.Companion.listKey(), kotlin.collections.m.e(value));
    }
}
