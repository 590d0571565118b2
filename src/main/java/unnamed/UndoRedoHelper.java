/*
 * Records each edit of a TextView in a linear history and replays it backwards or forwards.
 * ChangeWatcher saves the replaced text in beforeTextChanged and the inserted text in
 * onTextChanged, then pushes a TextChange into ChangeHistory. undo and redo set ignoreChanges
 * around their own replace call, so those edits are not recorded as new changes. ChangeHistory
 * keeps a position cursor. Adding a change drops every entry after the cursor, previous moves the
 * cursor back, and next moves it forward.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.LinkedList;

public class UndoRedoHelper {

    /**
     * True only while undo or redo is replacing text, so the watcher skips those edits. Without
     * it, each undo would be pushed as a new change and clear the redo entries.
     */
    public boolean ignoreChanges = false;
    public ChangeHistory undoStack;
    public ChangeWatcher changeWatcher;
    public TextView textView;

    public UndoRedoHelper(TextView textView) {
        this.textView = textView;
        this.undoStack = new ChangeHistory();
        changeWatcher = new ChangeWatcher();

        // Edits are recorded from the moment of registration. Text already present is not in the
        // history.
        this.textView.addTextChangedListener(changeWatcher);
    }

    /**
     * Moves the history position back one step and restores the change's old text in place of its
     * new text. Does nothing at position 0.
     */
    public void undo() {
        Editable text = textView.getEditableText();
        TextChange undoChange = ChangeHistory.previousOf(undoStack);
        if (undoChange == null) {
            return;
        }

        // Undo covers the range the new text occupies. For a change at 5 that replaced "ab" with
        // "xyz", it replaces 5 to 8 with "ab" and places the cursor at 7.
        int cursorPosition = undoChange.getStart();
        // Despite the variable name, this holds the length of the change's new text, which is the
        // text currently in the field.
        int oldTextLength = undoChange.getNewText() != null ? undoChange.getNewText().length() : 0;
        int replaceToPosition = cursorPosition + oldTextLength;
        CharSequence replacementText = undoChange.getOldText();
        String inputText = replacementText != null ? replacementText.toString() : null;

        ignoreChanges = true;
        text.replace(cursorPosition, replaceToPosition, replacementText);
        ignoreChanges = false;

        // Remove all underline spans from the text
        for(UnderlineSpan span : text.getSpans(0,text.length(),UnderlineSpan.class)) {
            text.removeSpan(span);
        }

        // Places the caret after the restored text, or at the change start when that text is null.
        Selection.setSelection(text, (inputText != null ? cursorPosition + inputText.length() : cursorPosition));
    }

    /**
     * Moves the position forward one step and writes the change's new text over the span its old
     * text covered. Does nothing at the end of the history.
     */
    public void redo() {
        Editable text = textView.getEditableText();
        TextChange redoChange = ChangeHistory.nextOf(undoStack);
        if (redoChange == null) {
            return;
        }

        int cursorPosition = redoChange.getStart();
        // Redo covers the range the old text occupies. For the same change, it replaces 5 to 7
        // with "xyz" and places the cursor at 8.
        int newTextLength = redoChange.getOldText() != null ? redoChange.getOldText().length() : 0;
        int replaceToPosition = cursorPosition + newTextLength;
        CharSequence replacementText = redoChange.getNewText();
        String inputText = replacementText != null ? replacementText.toString() : null;

        ignoreChanges = true;
        text.replace(cursorPosition, replaceToPosition, replacementText);
        ignoreChanges = false;

        // Remove all underline spans from the text
        for(UnderlineSpan span : text.getSpans(0,text.length(),UnderlineSpan.class)) {
            text.removeSpan(span);
        }

        Selection.setSelection(text, (inputText != null ? cursorPosition + inputText.length() : cursorPosition));
    }

    /**
     * We use this watcher to handle changes from EditText that can be undone
     */
    public final class ChangeWatcher implements TextWatcher {

        public CharSequence beforeText;
        public CharSequence afterText;

        @Override
        public void beforeTextChanged(CharSequence text, int start, int before, int after) {
            if(ignoreChanges) return;
            // TextWatcher calls this before onTextChanged. The text about to be replaced is saved
            // here so the next onTextChanged can pair it with the inserted text.
            beforeText = text.subSequence(start, start + before);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            if(ignoreChanges) return;
            // Each before/on callback pair becomes exactly one TextChange holding the replaced and
            // inserted text at the same start.
            afterText = text.subSequence(start, start + count);

            ChangeHistory.addChange(undoStack, new TextChange(start, beforeText, afterText));
        }
    }

    public static final class ChangeHistory {

        /**
         * Entries before position can be undone. Entries from position onward can be redone.
         */
        public final LinkedList<TextChange> changes = new LinkedList<>();
        public int position = 0;
        /**
         * A negative limit disables trimming. add calls trim only when limit is 0 or more.
         */
        public int limit = -1;

        public static TextChange nextOf(ChangeHistory history) {
            return history.next();
        }

        public static TextChange previousOf(ChangeHistory history) {
            return history.previous();
        }

        public static void addChange(ChangeHistory history, TextChange change) {
            history.add(change);
        }

        public final void add(TextChange entry) {
            // Clean up any possible redo
            while (changes.size() > position) {
                changes.removeLast();
            }
            changes.add(entry);
            position ++;

            if (limit >= 0) {
                trim();
            }
        }

        public final TextChange next() {
            // A cursor at the end means there is nothing left to redo.
            if (position >= changes.size()) {
                return null;
            }

            TextChange change = changes.get(position);
            position++;
            return change;
        }

        public final TextChange previous() {
            if (position == 0) {
                return null;
            }

            // previous decrements before reading and next reads before incrementing, so an undo
            // followed by a redo returns the same change.
            position--;
            return changes.get(position);
        }

        public final void trim() {
            // Drops the oldest entries and shifts the cursor with them. For example, with limit 2,
            // size 3 and position 3, one removal leaves size 2 and position 2.
            while (changes.size() > limit) {
                changes.removeFirst();
                position--;
            }

            // Clamps the cursor to 0 when trimming removes entries that were already undone.
            if (position < 0) {
                position = 0;
            }
        }
    }

    /**
     * One recorded edit: the replaced text and the inserted text, both starting at the same
     * offset.
     */
    public static final class TextChange {
        public final int start;
        public final CharSequence oldText;
        public final CharSequence newText;

        public TextChange(int start, CharSequence old, CharSequence added) {
            this.start = start;
            this.oldText = old;
            this.newText = added;
        }

        public int getStart() {
            return start;
        }

        public CharSequence getNewText() {
            return newText;
        }

        public CharSequence getOldText() {
            return oldText;
        }
    }
}
