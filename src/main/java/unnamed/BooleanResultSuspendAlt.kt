/*
 * Suspending lambda that is true exactly when the given AuthState's isReady returns true.
 */
package unnamed

internal val BooleanResultSuspendAlt: suspend (AuthState) -> Boolean = { it.isReady() }
