/*
 * True only for a non-null progress state that reports itself complete.
 */
package unnamed

fun ProgressFirstLambda(progress: ProgressState?): Boolean {
    return progress != null && progress.isComplete()
}
