/*
 * Immutable Compose edit command that carries a start offset and an end offset and compares by
 * value on both.
 */
package unnamed;

import androidx.compose.ui.text.input.EditCommand;

public final class SetSelectionCommand implements EditCommand {

    public final int start;
    public final int end;

    public SetSelectionCommand(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * True only for another SetSelectionCommand with the same start and the same end; being final,
     * the class has no subclasses that could break symmetry.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof SetSelectionCommand)) {
            return false;
        } else {
            SetSelectionCommand other = (SetSelectionCommand)object;
            if (this.start != other.start) {
                return false;
            } else {
                if (this.end != other.end) {
                    return false;
                }

                return true;
            }
        }
    }

    public int hashCode() {
        // For example, start 2 and end 5 give 2*31+5 = 67; equal commands always get equal hashes,
        // which equals relies on.
        return this.start * 31 + this.end;
    }

    public String toString() {
        return "SetSelectionCommand(start=" + this.start + ", end=" + this.end + ')';
    }
}
