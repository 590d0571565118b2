/*
 * A UI action that builds its base from the given action and adds an hour count, hoursAfterClick;
 * toString reports that count alongside the base's action type and payload.
 */
package unnamed;

public final class SnoozeAction extends UiAction {
   public final int hoursAfterClick;

   public SnoozeAction(UiAction action, int hoursAfterClick) {
      super(action);
      Intrinsics.checkNotNullParameter(action, "action");
      this.hoursAfterClick = hoursAfterClick;
   }

   public final int getHoursAfterClick() {
      return this.hoursAfterClick;
   }

   @Override
   public String toString() {
      return "SnoozeAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", hoursAfterClick=" + this.hoursAfterClick + ")";
   }
}
