/*
 * WorkManager constraint controller that reports constraint type 6 and applies to a work spec when
 * the spec's constraints return true from i(). getValue casts the tracked value to Boolean and
 * negates it, so true yields false and false yields true.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.controllers.BaseConstraintController;

public final class InvertedConstraintController extends BaseConstraintController {

    public final int constraintType;

    public InvertedConstraintController(TaskTracker tracker) {
        super(tracker);
        this.constraintType = 6;
    }

    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.i();
    }

    public int getConstraintType() {
        return this.constraintType;
    }

    /**
     * The cast and unboxing throw NullPointerException if value is null.
     */
    public boolean getValue(Object value) {
        return this.invert((Boolean)value);
    }

    public boolean invert(boolean value) {
        return !value;
    }
}
