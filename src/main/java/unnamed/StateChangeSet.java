package unnamed;

import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;

import java.util.ArrayList;

/**
 * The toolbar actions and their new item states that a reader state change produces, paired by index.
 */
public class StateChangeSet {

    public ArrayList<Action> actions;
    public ArrayList<ConfigItemState.ConfigItemStateType> states;

    public StateChangeSet() {
    }
}
