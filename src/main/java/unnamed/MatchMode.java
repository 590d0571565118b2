/*
 * Three-way choice between exact, inexact and automatic matching; the enum carries no behavior of
 * its own.
 */
package unnamed;

public enum MatchMode {
    EXACT,
    INEXACT,
    AUTOMATIC
}
