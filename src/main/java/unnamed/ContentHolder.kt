/*
 * Abstract base for objects that wrap one composable content lambda.
 */
package unnamed

import androidx.compose.runtime.Composable

abstract class ContentHolder(val content: @Composable () -> Unit) {
    companion object
}
