/*
 * Two kinds of tracking record: a tracked event or a tracked user attribute.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrackingType {
    EVENT_TRACKED,
    USER_ATTRIBUTE_TRACKED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
