/*
 * Text-editing command that holds annotated text and a new cursor position. equals, hashCode and
 * toString all work from the string that getText returns plus that position.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.EditCommand;
import kotlin.jvm.internal.Intrinsics;

public final class CommitTextCommand implements EditCommand {
    private final AnnotatedString text;
    private final int newCursorPosition;

    public CommitTextCommand(AnnotatedString annotatedString, int newCursorPosition) {
        this.text = annotatedString;
        this.newCursorPosition = newCursorPosition;
    }

    public final String getText() {
        return this.text.j();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommitTextCommand)) {
            return false;
        }
        CommitTextCommand commitTextCommand = (CommitTextCommand) obj;
        // Equality compares only the string that getText returns, so two commands built from
        // different AnnotatedString objects with the same text and position are equal.
        if (!Intrinsics.areEqual(getText(), commitTextCommand.getText())) {
            return false;
        }
        return this.newCursorPosition == commitTextCommand.newCursorPosition;
    }

    @Override
    public int hashCode() {
        // This uses the same two values as equals, so equal commands hash alike; for example text
        // "a" (hash 97) with position 1 gives 97 * 31 + 1 = 3008.
        return (getText().hashCode() * 31) + this.newCursorPosition;
    }

    @Override
    public String toString() {
        return "CommitTextCommand(text='" + getText() + "', newCursorPosition=" + this.newCursorPosition + ')';
    }

    public CommitTextCommand(String str, int newCursorPosition) {
        this(new AnnotatedString(str, null, 2, null), newCursorPosition);
    }
}
