/*
 * Snapshot of one screen for analytics state tracking: a required name and id, optional type,
 * label, fragment and activity details, and a link to the parent screen. The parent getters read
 * through that link and give null at the root. toSelfDescribingEvent turns the snapshot into a
 * self-describing payload under the mobile screen schema.
 */
package unnamed;

import com.snowplowanalytics.core.statemachine.State;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenState implements State {
    private final String name;
    private final String type;
    private final String id;
    private final String label;
    private final String fragmentName;
    private final String fragmentTag;
    private final String activityName;
    private final String activityTag;
    private final ScreenState parent;

    public ScreenState(String name, String type, String id, String label, String fragmentName, String fragmentTag, String activityName, String activityTag, ScreenState parent) {
        // Only name and id are checked; every other argument, parent included, may be null.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(id, "id");
        this.name = name;
        this.type = type;
        this.id = id;
        this.label = label;
        this.fragmentName = fragmentName;
        this.fragmentTag = fragmentTag;
        this.activityName = activityName;
        this.activityTag = activityTag;
        this.parent = parent;
    }

    public final String getActivityName() {
        return this.activityName;
    }

    public final String getActivityTag() {
        return this.activityTag;
    }

    /**
     * Follows one level only; a screen with no parent gives null here and in the two getters
     * below.
     */
    public final String getParentId() {
        ScreenState screenState = this.parent;
        if (screenState != null) {
            return screenState.id;
        }
        return null;
    }

    public final String getParentName() {
        ScreenState screenState = this.parent;
        if (screenState != null) {
            return screenState.name;
        }
        return null;
    }

    public final String getParentType() {
        ScreenState screenState = this.parent;
        if (screenState != null) {
            return screenState.type;
        }
        return null;
    }

    /**
     * Prefers the first string when non-empty, then the second; both null or empty give null. For
     * example ("", "MainTag") returns "MainTag".
     */
    private final String firstNonEmpty(String first, String second) {
        if (first != null && first.length() > 0) {
            return first;
        }
        if (second != null && second.length() > 0) {
            return second;
        }
        return null;
    }

    /**
     * Label and parent details never enter the payload; fragment and activity are added only when
     * includeFragment is true, and each may be null if both its candidates are empty.
     */
    public final SelfDescribingPayload toSelfDescribingEvent(boolean includeFragment) {
        EventPayload data = new EventPayload();
        data.add("id", this.id);
        data.add("name", this.name);
        data.add("type", this.type);
        if (includeFragment) {
            data.add("fragment", firstNonEmpty(this.fragmentName, this.fragmentTag));
            data.add("activity", firstNonEmpty(this.activityName, this.activityTag));
        }
        return new SelfDescribingPayload("iglu:com.snowplowanalytics.mobile/screen/jsonschema/1-0-0", data);
    }
}
