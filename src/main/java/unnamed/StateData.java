/*
 * Event carrying a player state. checkedData null-checks state and data inside the superclass
 * call's argument, since nothing may run before super, and the constructor then stores the state.
 */
package unnamed;

import com.moengage.core.internal.collection.Data;

public final class StateData extends BaseEvent {
    private final PlayerState state;

    public StateData(PlayerState state, boolean flag, Data data) {
        super(flag, checkedData(state, data));
        this.state = state;
    }

    private static Data checkedData(PlayerState state, Data data) {
        Checks.checkNotNullParameter(state, "state");
        Checks.checkNotNullParameter(data, "data");
        return data;
    }

    public final PlayerState getState() {
        return this.state;
    }
}
