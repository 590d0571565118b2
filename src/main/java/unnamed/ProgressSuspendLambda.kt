/*
 * Reports whether the given progress source is ready by delegating to it.
 */
package unnamed

fun ProgressSuspendLambda(progress: ProgressSource): Boolean {
    return progress.isReady()
}
