/*
 * Suspending predicate that reports whether an AuthState is ready, via isReady.
 */
package unnamed

internal val BooleanResultSuspend: suspend (AuthState) -> Boolean = { it.isReady() }
