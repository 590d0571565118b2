/*
 * Action that carries a request count along with the wrapped action passed to the Action2 base.
 */
package unnamed;

public final class RequestNotificationAction extends Action2 {
    public final int requestCount;

    @Override
    public String toString() {
        return "RequestNotificationAction(requestCount=" + this.requestCount + ")";
    }

    public RequestNotificationAction(Action3 action, int requestCount) {
        super(action);
        // The null check on action runs after super(action) because Java requires the super call
        // to come first.
        Intrinsics.i(action, "action");
        this.requestCount = requestCount;
    }
}
