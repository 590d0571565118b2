/*
 * Immutable value pairing a class identifier with an array nesting depth. Equality and hashing use
 * both fields, and the text form wraps the identifier in one kotlin/Array<...> layer per level of
 * depth.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ArrayClassId {
    private final ClassIdentifier classId;
    /**
     * Number of array layers, returned by both getArrayDepth and getRank. Zero or a negative depth
     * gives no wrapping in toString, because both loops then run zero times.
     */
    private final int arrayDepth;

    public ArrayClassId(ClassIdentifier classId, int arrayDepth) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        this.classId = classId;
        this.arrayDepth = arrayDepth;
    }

    public final ClassIdentifier getClassId() {
        return this.classId;
    }

    public final int getArrayDepth() {
        return this.arrayDepth;
    }

    public final int getRank() {
        return this.arrayDepth;
    }

    public final ClassIdentifier getClassIdRef() {
        return this.classId;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArrayClassId)) {
            return false;
        }
        ArrayClassId arrayClassId = (ArrayClassId) other;
        return !Intrinsics.areEqual(this.classId, arrayClassId.classId) ? false : this.arrayDepth == arrayClassId.arrayDepth;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the two field hashes with multiplier 31, so equal instances, which must match
        // on both fields, hash equally.
        return (this.classId.hashCode() * 31) + Integer.hashCode(this.arrayDepth);
    }

    @Override // java.lang.Object
    public String toString() {
        // For example, depth 2 with identifier text X gives kotlin/Array<kotlin/Array<X>>: the
        // opening prefixes come first, then the identifier, then the same number of closers.
        StringBuilder builder = new StringBuilder();
        int depth = this.arrayDepth;
        for (int i = 0; i < depth; i++) {
            builder.append("kotlin/Array<");
        }
        builder.append(this.classId);
        int closingDepth = this.arrayDepth;
        for (int i2 = 0; i2 < closingDepth; i2++) {
            builder.append(">");
        }
        String string = builder.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder().apply(builderAction).toString()");
        return string;
    }
}
