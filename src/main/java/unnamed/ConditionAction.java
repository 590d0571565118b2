/*
 * Action that carries a list of conditions and a widget id alongside the action type handed to
 * Action2.
 */
package unnamed;

import java.util.List;

public final class ConditionAction extends Action2 {

    public final List conditions;
    public final int widgetId;

    public ConditionAction(Action3 actionType, List conditions, int widgetId) {
        super(actionType);
        this.conditions = conditions;
        this.widgetId = widgetId;
    }

    public final List getConditions() {
        return this.conditions;
    }

    public final int getWidgetId() {
        return this.widgetId;
    }

    @Override
    public String toString() {
        // The parent's own string is appended after this class's two fields.
        return "ConditionAction(conditions=" + this.conditions + ", widgetId=" + this.widgetId + ") " + super.toString();
    }
}
