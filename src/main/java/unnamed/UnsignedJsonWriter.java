/*
 * JSON composer that writes each signed integer primitive as its unsigned decimal text, written
 * bare or wrapped in quotes by printQuoted when forceQuoting is set.
 */
package unnamed;

import kotlinx.serialization.json.internal.InternalJsonWriter;

public final class UnsignedJsonWriter extends JsonOutputComposer {
    public final boolean forceQuoting;

    public UnsignedJsonWriter(InternalJsonWriter writer, boolean forceQuoting) {
        super(writer);
        this.forceQuoting = forceQuoting;
    }

    @Override
    public void printInt(int i) {
        // Integer.toUnsignedString reads the int's bits as unsigned, so a value of -1 returned by
        // UIntValue.of prints as 4294967295 rather than -1.
        String unsignedString = Integer.toUnsignedString(UIntValue.of(i));
        if (this.forceQuoting) {
            printQuoted(unsignedString);
        } else {
            print(unsignedString);
        }
    }

    @Override
    public void printShort(short s) {
        String u = UShortValue.format(UShortValue.of(s));
        if (this.forceQuoting) {
            printQuoted(u);
        } else {
            print(u);
        }
    }

    @Override
    public void printLong(long value) {
        // Long.toUnsignedString likewise turns a -1 bit pattern into 18446744073709551615.
        long unsignedValue = ULongValue.of(value);
        if (this.forceQuoting) {
            printQuoted(Long.toUnsignedString(unsignedValue));
        } else {
            print(Long.toUnsignedString(unsignedValue));
        }
    }

    @Override
    public void printByte(byte b) {
        String u = UByteValue.format(UByteValue.of(b));
        if (this.forceQuoting) {
            printQuoted(u);
        } else {
            print(u);
        }
    }
}
