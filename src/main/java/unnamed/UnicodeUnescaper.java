/*
 * Translator step that turns one Unicode escape at the given index into its char. It returns how
 * many input chars were consumed, or 0 to leave that position to other handling.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

public class UnicodeUnescaper extends CharSequenceTranslator {
    @Override // org.apache.commons.lang3.text.translate.CharSequenceTranslator
    public int translate(CharSequence in, int index, Writer writer) throws IOException {
        int pos;
        if (in.charAt(index) == '\\' && (pos = index + 1) < in.length() && in.charAt(pos) == 'u') {
            int i = 2;
            while (true) {
                pos = index + i;
                if (pos >= in.length() || in.charAt(pos) != 'u') {
                    break;
                }
                i++;
            }
            if (pos < in.length() && in.charAt(pos) == '+') {
                i++;
            }
            int n = index + i + 4;
            if (n > in.length()) {
                // Fewer than four chars after the prefix, and non-hex digits at the catch below,
                // both raise IllegalArgumentException instead of passing the text through.
                throw new IllegalArgumentException("Less than 4 hex digits in unicode value: '" + in.subSequence(index, in.length()) + "' due to end of CharSequence");
            }
            CharSequence hex = in.subSequence(index + i, n);
            try {
                int charValue = Integer.parseInt(hex.toString(), 16);
                writer.write((char) charValue);
                return i + 4;
            } catch (NumberFormatException nfe) {
                throw new IllegalArgumentException("Unable to parse unicode value: " + hex, nfe);
            }
        }
        return 0;
    }
}
