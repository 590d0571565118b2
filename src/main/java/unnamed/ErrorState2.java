/*
 * Two error screens, each pairing a title and a subtitle string resource id from ErrorStrings.
 * getTitle and getSubtitle return them, and ENTRIES caches the constants in declaration order.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum ErrorState2 {
    NO_NETWORK(ErrorStrings.no_network_title, ErrorStrings.no_network_subtitle),
    ERROR_LOADING(ErrorStrings.error_loading_title, ErrorStrings.error_loading_subtitle);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int subtitle;
    private final int title;

    ErrorState2(int title, int subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public final int getSubtitle() {
        return this.subtitle;
    }

    public final int getTitle() {
        return this.title;
    }

}
