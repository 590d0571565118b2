/*
 * Sealed base for actions that suspend while running with an optional argument.
 */
package unnamed

sealed class SuspendAction<TInput> {
    abstract suspend fun run(argument: TInput?)
}
