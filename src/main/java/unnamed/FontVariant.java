/*
 * Lists the font variants and maps each one to a font resource id, which getFontRes returns.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FontVariant {
    PRIMARY_BOLD(FontResources.primary_bold),
    PRIMARY_ITALIC(FontResources.primary_italic),
    PRIMARY_REGULAR(FontResources.primary_regular),
    SECONDARY_BOLD(FontResources.secondary_bold),
    SECONDARY_REGULAR(FontResources.secondary_regular),
    SECONDARY_SERIF(FontResources.secondary_serif);

    /**
     * Built once from values() when the enum class is initialized.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Resource id taken from FontResources, fixed for each constant.
     */
    private final int fontRes;

    FontVariant(int fontRes) {
        this.fontRes = fontRes;
    }

    public final int getFontRes() {
        return this.fontRes;
    }
}
