/*
 * Wraps an ElementReader whose callback is this object's readIfAbsent, wired through
 * ReadIfAbsentFunction, and records the last boolean that callback produced. read and getIndex
 * delegate to the inner reader, and getValue returns the recorded flag.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class OptionalElementReader {
    private final ElementReader reader;
    private boolean value;

    public OptionalElementReader(SerialDescriptor serialDescriptor) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "descriptor");
        this.reader = new ElementReader(serialDescriptor, new ReadIfAbsentFunction(this));
    }

    public static final boolean access$readIfAbsent(OptionalElementReader reader, SerialDescriptor serialDescriptor, int index) {
        return reader.readIfAbsent(serialDescriptor, index);
    }

    private final boolean readIfAbsent(SerialDescriptor serialDescriptor, int index) {
        boolean absentNullable = false;
        // The result is true only when i(index) is false and c() on d(index) is true. It is both
        // stored for getValue and returned to the reader.
        if (!serialDescriptor.i(index) && serialDescriptor.d(index).c()) {
            absentNullable = true;
        }
        this.value = absentNullable;
        return absentNullable;
    }

    public final void read(int index) {
        this.reader.read(index);
    }

    public final int getIndex() {
        return this.reader.getIndex();
    }

    public final boolean getValue() {
        return this.value;
    }
}
