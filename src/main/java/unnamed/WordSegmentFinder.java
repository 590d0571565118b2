/*
 * Finds word segment edges in a text by stepping through WordBoundaryIterator boundaries and
 * skipping those that touch whitespace.
 */
package unnamed;

import androidx.compose.ui.text.android.selection.SegmentFinder;

public final class WordSegmentFinder implements SegmentFinder {
    private final WordBoundaryIterator boundaryIterator;
    private final CharSequence text;

    public WordSegmentFinder(CharSequence text, WordBoundaryIterator boundaryIterator) {
        this.text = text;
        this.boundaryIterator = boundaryIterator;
    }

    @Override // androidx.compose.ui.text.android.selection.SegmentFinder
    public int a(int offset) {
        do {
            offset = this.boundaryIterator.previous(offset);
            if (offset == -1 || offset == 0) {
                return -1;
            }
        } while (Character.isWhitespace(this.text.charAt(offset - 1)));
        return offset;
    }

    @Override // androidx.compose.ui.text.android.selection.SegmentFinder
    public int b(int offset) {
        do {
            offset = this.boundaryIterator.next(offset);
            if (offset == -1 || offset == this.text.length()) {
                return -1;
            }
        } while (Character.isWhitespace(this.text.charAt(offset)));
        return offset;
    }

    @Override // androidx.compose.ui.text.android.selection.SegmentFinder
    public int c(int offset) {
        do {
            offset = this.boundaryIterator.previous(offset);
            if (offset == -1) {
                return -1;
            }
        } while (Character.isWhitespace(this.text.charAt(offset)));
        return offset;
    }

    @Override // androidx.compose.ui.text.android.selection.SegmentFinder
    public int d(int offset) {
        while (true) {
            offset = this.boundaryIterator.next(offset);
            if (offset == -1) {
                return -1;
            }
            if (!Character.isWhitespace(this.text.charAt(offset - 1))) {
                return offset;
            }
        }
    }
}
