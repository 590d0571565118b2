/*
 * Wraps the search field's inner content with a placeholder hint that shows only while the shared
 * TextFieldState is empty. It picks the AI search hint or the plain hint by isAiSearch.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

internal class SearchTextFieldDecorator(
    private val state: TextFieldState,
    private val isAiSearch: Boolean
) : TextFieldDecorator {

    @Composable
    override fun Decoration(
        innerTextField: @Composable (() -> Unit),
    ) {
        Box(
            contentAlignment = Alignment.CenterStart
        ) {
            // The hint is drawn before innerTextField in the same start-aligned Box, so the cursor
            // and text layer sit on top of it.
            if (state.text.isEmpty()) {
                SearchTextFieldHintBox {
                    Text(
                        text = stringResource(if (isAiSearch) R.string.ai_search_field_hint else R.string.search_field_hint),
                        color = SearchTheme.themeColors.inputPlaceholderText,
                        style = SearchTheme.typography.bodyText
                    )
                }
            }
            innerTextField()
        }
    }
}
