/*
 * Draws a pill-shaped search bar row: a back icon, a single-line text field capped at 100
 * characters, and a clear icon shown only while there is text. The caller owns the TextFieldState;
 * the row reads it for the clear icon and the search text, and passes it to
 * SearchTextFieldDecorator for the hint. A Go action clears focus, hides the keyboard and sends
 * the text to onSearch. A click on clear calls onClear, then refocuses the field and shows the
 * keyboard. The field requests focus once on first composition.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

@Composable
fun SearchTextField(
    modifier: Modifier = Modifier,
    state: TextFieldState = rememberTextFieldState(),
    onSearch: (String) -> Unit = {},
    onBackClick: () -> Unit = {},
    onClear: () -> Unit = {},
    isAiSearch: Boolean = false,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same requester survives recomposition; it is attached to the text field
    // and used both on first appearance and after clear.
    val focusRequester = remember { FocusRequester() }

    val buttonSize = dimensionResource(R.dimen.search_field_height)

    val textColor = SearchTheme.themeColors.inputText

    // Focus is cleared before the keyboard is hidden, and onSearch gets a String copy of the
    // state's text at the moment of the action.
    fun onSearchAction() {
        focusManager.clearFocus()
        keyboardController?.hide()
        onSearch(state.text.toString())
    }

    // This function never changes the state itself, so emptying the text depends on the caller's
    // onClear; focus and keyboard return afterwards for new input.
    fun onClearAction() {
        onClear()
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(buttonSize)
            .background(
                color = SearchTheme.themeColors.inputFieldBackground,
                shape = RoundedCornerShape(100)
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(contentAlignment = Alignment.CenterStart) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = stringResource(R.string.search_screen_back_content_desc),
                modifier = Modifier
                    .size(buttonSize)
                    .clickable { onBackClick() },
                tint = SearchTheme.themeColors.baseTextPrimary
            )
        }
        // weight(1f) gives the field whatever width the two icon boxes leave. The Back key handler
        // clears focus and consumes the event. The Go action is ignored on empty text, so onSearch
        // never gets an empty string from the keyboard.
        BasicTextField(
            state = state,
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .withEnterKeyHandler(onEnter = { focusManager.clearFocus() })
                .focusRequester(focusRequester)
                .testTag(tag = "search_tag"),
            inputTransformation = InputTransformation.maxLength(100),
            textStyle = SearchTheme.typography.bodyText.copy(color = textColor),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Go,
                keyboardType = KeyboardType.Text
            ),
            lineLimits = TextFieldLineLimits.SingleLine,
            onKeyboardAction = KeyboardActionHandler { if (state.text.isNotEmpty()) onSearchAction() },
            decorator = SearchTextFieldDecorator(
                state = state,
                isAiSearch = isAiSearch
            )
        )

        Box(contentAlignment = Alignment.CenterEnd) {
            // Reading state.text here recomposes the box when text goes between empty and
            // non-empty, so the clear icon appears and disappears as the user types or clears.
            if (state.text.isNotEmpty()) {
                Icon(
                    modifier = Modifier
                        .size(buttonSize)
                        .clickable(onClick = ::onClearAction)
                        .padding(dimensionResource(R.dimen.medium_padding))
                        .testTag("search_clear_button_tag"),
                    painter = painterResource(id = R.drawable.ic_close),
                    tint = SearchTheme.themeColors.baseTextPrimary,
                    contentDescription = stringResource(R.string.search_screen_clear_content_desc)
                )
            }
        }
    }

    // Focus the field when it first appears
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

// Calls onEnter when the Back key is pressed; only Back key events are consumed
private fun Modifier.withEnterKeyHandler(onEnter: () -> Unit): Modifier = this.onKeyEvent {
    if (it.key == Key.Back) {
        onEnter()
    }
    // Returning true marks the Back event as consumed so it goes no further; any other key returns
    // false and passes through to other handlers.
    return@onKeyEvent it.key == Key.Back
}
