/*
 * A Writer that appends everything to an in-memory StringBuilder; toString returns the text
 * written so far. Close and flush do nothing, so writing can go on after close.
 */
package unnamed;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable {
    /**
     * Fixed serial version, so serialized forms stay compatible as long as the fields stay the
     * same.
     */
    private static final long serialVersionUID = -146927496096066153L;
    private final StringBuilder builder;

    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    @Override
    public String toString() {
        return this.builder.toString();
    }

    @Override // java.io.Writer, java.io.Closeable, java.lang.AutoCloseable
    public void close() {
    }

    @Override // java.io.Writer, java.io.Flushable
    public void flush() {
    }

    @Override // java.io.Writer
    public void write(String str) {
        // A null string is ignored instead of appending "null".
        if (str != null) {
            this.builder.append(str);
        }
    }

    @Override // java.io.Writer
    public void write(char[] chars, int offset, int length) {
        // A null array is ignored; bad offset or length values still throw from StringBuilder.
        if (chars != null) {
            this.builder.append(chars, offset, length);
        }
    }

    @Override // java.io.Writer, java.lang.Appendable
    public Writer append(char c) {
        this.builder.append(c);
        return this;
    }

    @Override // java.io.Writer, java.lang.Appendable
    public Writer append(CharSequence charSequence) {
        // Unlike write(String), a null sequence here appends the four characters "null", as
        // StringBuilder does.
        this.builder.append(charSequence);
        return this;
    }

    @Override // java.io.Writer, java.lang.Appendable
    public Writer append(CharSequence charSequence, int start, int end) {
        this.builder.append(charSequence, start, end);
        return this;
    }
}
