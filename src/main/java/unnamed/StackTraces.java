package unnamed;

/**
 * Provides reusable constants and utilities related to [StackTraceElement].
 */
public abstract class StackTraces {
    // Shared empty stack trace
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    /**
     * A zero-length array has no slots to change, so one instance serves every caller.
     */
    public static final StackTraceElement[] getEmptyStackTrace() {
        return EMPTY_STACK_TRACE;
    }
}
