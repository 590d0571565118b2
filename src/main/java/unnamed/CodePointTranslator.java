/*
 * Turns translate into a per-code-point callback: the code point at index goes to
 * translateCodePoint, and translate returns 1 when that call reports true, otherwise 0.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public abstract class CodePointTranslator extends HexDigits {
	@Override
	public final int translate(CharSequence input, int index, Writer out) throws IOException {
		return translateCodePoint(Character.codePointAt(input, index), out) ? 1 : 0;
	}

	public abstract boolean translateCodePoint(int i, Writer writer) throws IOException;
}
