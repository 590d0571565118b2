/*
 * Extends Action with tracking details: a track type, an optional value and a name, stored after
 * the action is passed to the parent constructor. The getters return them unchanged, and toString
 * combines them with the parent's action type and payload.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TrackAction extends Action {
    private final String name;
    private final String trackType;
    private final String value;

    /**
     * value may be null. The other three arguments are checked.
     */
    public TrackAction(Action action, String trackType, String value, String name) {
        super(action);
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(trackType, "trackType");
        Intrinsics.checkNotNullParameter(name, "name");
        this.trackType = trackType;
        this.value = value;
        this.name = name;
    }

    public final String getTrackType() {
        return this.trackType;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        // trackType and name are quoted but value is not, so a null value prints as the bare word
        // null.
        return "TrackAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", trackType='" + this.trackType + "', value=" + this.value + ", name='" + this.name + "')";
    }
}
