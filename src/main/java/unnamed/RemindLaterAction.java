/*
 * Action that passes a base action to the parent constructor and adds two integer remind settings,
 * stored as given with no range checks. toString shows the inherited type and payload together
 * with both settings.
 */
package unnamed;

public final class RemindLaterAction extends BaseAction {
    private final int remindAfterHours;
    private final int remindTomorrowAt;

    public RemindLaterAction(BaseAction action, int remindAfterHours, int remindTomorrowAt) {
        super(action);
        // This null check runs only after the parent constructor has already received the action.
        Intrinsics.checkNotNullParameter(action, "action");
        this.remindAfterHours = remindAfterHours;
        this.remindTomorrowAt = remindTomorrowAt;
    }

    public final int getRemindAfterHours() {
        return this.remindAfterHours;
    }

    public final int getRemindTomorrowAt() {
        return this.remindTomorrowAt;
    }

    @Override
    public String toString() {
        return "RemindLaterAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", remindAfterHours=" + this.remindAfterHours + ", remindTomorrowAt=" + this.remindTomorrowAt + ")";
    }
}
