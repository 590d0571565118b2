package unnamed

import androidx.compose.runtime.Composable

/**
 * Decorators for unit views hosted in the app's own views.
 */
object UnitViewDecorators {
    // Renders the unit inside the app's theme.
    fun defaultDecorator(): @Composable (@Composable () -> Unit) -> Unit = { content -> AppTheme(content = content) }
}
