/*
 * Converts between the clipboard entry wrapper and text. One method reads the first clip item's
 * text, and the other wraps an AnnotatedString as plain-text ClipData. A single shared instance is
 * created in the static block.
 */
package unnamed;

import android.content.ClipData;

import androidx.compose.ui.text.AnnotatedString;

public final class ClipboardHelper {
    public static final ClipboardHelper instance;

    private ClipboardHelper() {
    }

    static {
        ClipboardHelper clipboardHelper = new ClipboardHelper();
        instance = clipboardHelper;
    }

    public static final String getClipText(ClipboardEntry entry) {
        // Only the first item is read. A null item or null text gives null.
        ClipData.Item itemAt = entry.getClipData().getItemAt(0);
        if (itemAt != null) {
            CharSequence text = itemAt.getText();
            if (text != null) {
                return text.toString();
            }
        }
        return null;
    }

    public static final ClipboardEntry toClipData(AnnotatedString annotatedString) {
        if (annotatedString == null) {
            return null;
        }
        return new ClipboardEntry(ClipData.newPlainText("plain text", AnnotatedStrings.toCharSequence(annotatedString)));
    }
}
