package unnamed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An action as the reader's configuration names it: the action's config name and its arguments,
 * keyed by ActionParam name. Action(ActionConfig) turns it into an Action.
 */
public class ActionConfig implements Serializable {
    public String name;
    public HashMap<String, Object> args;

    /**
     * A copy with its own argument map; the argument values are shared.
     */
    @Override
    public ActionConfig clone() {
        ActionConfig copy = new ActionConfig();
        copy.name = name;
        copy.args = args != null ? new HashMap<>(args) : null;
        return copy;
    }
}
