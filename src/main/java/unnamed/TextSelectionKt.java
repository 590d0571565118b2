/*
 * Slices a SelectableText around its selection. It returns the selected part, up to i characters
 * after it capped at the text length, or up to i characters before it floored at 0.
 */
package unnamed;

public abstract class TextSelectionKt {
    public static final CharSequence getSelectedText(SelectableText selectableText) {
        // Runs from the a0.k value to the a0.j value of the selection.
        return selectableText.subSequence(androidx.compose.ui.text.a0.k(selectableText.getSelection()), androidx.compose.ui.text.a0.j(selectableText.getSelection()));
    }

    public static final CharSequence getTextAfterSelection(SelectableText selectableText, int i) {
        // Starts at the j value and takes up to i characters, stopping at the text end. For j 5, i
        // 4 and length 7, the end is min(9, 7) = 7, giving 2 characters.
        return selectableText.subSequence(androidx.compose.ui.text.a0.j(selectableText.getSelection()), Math.min(androidx.compose.ui.text.a0.j(selectableText.getSelection()) + i, selectableText.length()));
    }

    public static final CharSequence getTextBeforeSelection(SelectableText selectableText, int i) {
        // Ends at the k value and starts up to i characters before it, floored at 0. For k 3 and i
        // 4, the start is max(0, -1) = 0, giving 3 characters.
        return selectableText.subSequence(Math.max(0, androidx.compose.ui.text.a0.k(selectableText.getSelection()) - i), androidx.compose.ui.text.a0.k(selectableText.getSelection()));
    }
}
