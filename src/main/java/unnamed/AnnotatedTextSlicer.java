/*
 * Slices an EditableText's annotated text around its selection, clamping runs of up to i
 * characters to the text bounds.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;

/**
 * Convenience utility for slicing an [AnnotatedString] about an [EditableText] instance.
 */
public abstract class AnnotatedTextSlicer {
    public static final AnnotatedString textFromCursor(EditableText editableText) {
        return editableText.annotatedText().r(editableText.selection());
    }

    public static final AnnotatedString textAfterCursor(EditableText editableText, int i) {
        int j = androidx.compose.ui.text.x.j(editableText.selection());
        // With start 8, i 5 and a 10-character text, the end clamps to 10, giving 8..10.
        return editableText.annotatedText().subSequence(j, Math.min(j + i, editableText.text().length()));
    }

    public static final AnnotatedString textBeforeCursor(EditableText editableText, int i) {
        // With end 3 and i 5, the start clamps to 0, giving 0..3.
        return editableText.annotatedText().subSequence(Math.max(0, androidx.compose.ui.text.x.k(editableText.selection()) - i), androidx.compose.ui.text.x.k(editableText.selection()));
    }
}
