/*
 * Event that carries an app-state type along with the async flag and data held by the SdkEvent
 * base class. State and data must be non-null, and toString prints all three values.
 */
package unnamed;

import com.moengage.core.internal.collection.Data;

public final class AppStateData extends SdkEvent {
    
    public final AppStateType state;
    
    public AppStateData(AppStateType appStateType, boolean shouldHandleAsync, Data data) {
        super(shouldHandleAsync, data);
        Intrinsics.checkNotNullParameter(appStateType, "state");
        Intrinsics.checkNotNullParameter(data, "data");
        this.state = appStateType;
    }
    
    public final AppStateType getState() {
        return this.state;
    }
    
    @Override
    public String toString() {
        return "AppStateData(state=" + this.state + ", shouldHandleAsync=" + getShouldHandleAsync() + ", data=" + getData() + ")";
    }
}
