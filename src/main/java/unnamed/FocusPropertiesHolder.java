/*
 * Holds one FocusProperties reference, fixed at construction in a private final field.
 */
package unnamed;

import androidx.compose.ui.focus.FocusProperties;

public final class FocusPropertiesHolder {
    private final FocusProperties focusProperties;

    public FocusPropertiesHolder(FocusProperties focusProperties) {
        this.focusProperties = focusProperties;
    }
}
