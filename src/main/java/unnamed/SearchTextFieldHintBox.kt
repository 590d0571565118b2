package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Holds the search field's hint, aligned with the start of the text it stands behind.
 */
@Composable
fun SearchTextFieldHintBox(content: @Composable () -> Unit) {
    Box(contentAlignment = Alignment.CenterStart) {
        content()
    }
}
