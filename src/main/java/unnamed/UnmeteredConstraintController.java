/*
 * Work constraint for jobs that need an unmetered network. It applies to WorkSpecs whose network
 * requirement is UNMETERED. A ConnectivitySnapshot blocks them unless it is connected and neither
 * metered nor limited.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

/**
 * Controller for work that needs an unmetered network connection.
 */
public final class UnmeteredConstraintController extends WorkConstraintController {
    public final int limit;

    public UnmeteredConstraintController(TaskTracker taskTracker) {
        super(taskTracker);
        // This fixed value is what getConstraintCode reports.
        limit = 7;
    }

    @Override
    public int getConstraintCode() {
        return limit;
    }

    @Override
    public boolean isConstrained(Object state) {
        return isConstrainedState((ConnectivitySnapshot) state);
    }

    public boolean isConstrainedState(ConnectivitySnapshot state) {
        // Any one condition is enough; a connected but metered network still returns true.
        return !state.isConnected() || state.isMetered() || state.isLimited();
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.f() == NetworkRequirement.UNMETERED;
    }
}
