/*
 * A single shared instance with a private constructor; applyMaxTextLength only forwards max to
 * ViewStructure.setMaxTextLength.
 */
package unnamed;

import android.view.ViewStructure;

public final class ViewStructureHelper {
    public static final ViewStructureHelper INSTANCE = new ViewStructureHelper();

    private ViewStructureHelper() {
    }

    public final void applyMaxTextLength(ViewStructure structure, int max) {
        structure.setMaxTextLength(max);
    }
}
