/*
 * getNonAfrValue returns getDefaultValue(), which is 1, unless the UiComponents config reports
 * AFR; in that case it returns 0.
 */
package unnamed;

import uicomponents.core.UiComponents;

public abstract class UicFlags {
    public static final int getNonAfrValue() {
        return !UiComponents.INSTANCE.getUicConfig().isAFR() ? getDefaultValue() : 0;
    }

    public static final int getDefaultValue() {
        return 1;
    }
}
