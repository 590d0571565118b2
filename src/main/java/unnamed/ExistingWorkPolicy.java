/*
 * Four policies, declared as REPLACE, KEEP, APPEND, APPEND_OR_REPLACE, which is also their ordinal
 * order.
 */
package unnamed;

public enum ExistingWorkPolicy {
    REPLACE,
    KEEP,
    APPEND,
    APPEND_OR_REPLACE
}
