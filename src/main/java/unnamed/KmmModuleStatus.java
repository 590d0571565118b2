/*
 * Holds one flag that says whether the condition evaluator is enabled, with equality, hashing and
 * the text form all derived from that flag alone.
 */
package unnamed;

public final class KmmModuleStatus {
    public final boolean conditionEvaluatorEnabled;

    public KmmModuleStatus(boolean conditionEvaluatorEnabled) {
        this.conditionEvaluatorEnabled = conditionEvaluatorEnabled;
    }

    public final boolean getConditionEvaluatorEnabled() {
        return conditionEvaluatorEnabled;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KmmModuleStatus)) {
            return false;
        }
        // Two instances are equal exactly when their flags match.
        return this.conditionEvaluatorEnabled == ((KmmModuleStatus) obj).conditionEvaluatorEnabled;
    }

    public int hashCode() {
        return Boolean.hashCode(this.conditionEvaluatorEnabled);
    }

    public String toString() {
        return "KmmModuleStatus(isConditionEvaluatorEnabled=" + conditionEvaluatorEnabled + ")";
    }
}
