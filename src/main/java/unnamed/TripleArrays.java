/*
 * Treats a flat int array as a run of three-int records, where record i occupies indices 3i to
 * 3i+2. Allocating, growing and counting all scale by three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/** Helpers for int arrays that store consecutive groups of three values. */
abstract class TripleArrays {
    public static int[] newTriples(int count) {
        // Example: count 4 allocates 12 ints, all zero.
        return asTriples(new int[count * 3]);
    }

    private static int[] asTriples(int[] triples) {
        return triples;
    }

    public static final int[] grow(int[] triples, int count) {
        // copyOf pads new slots with zeros, or truncates when count is smaller. Growing 4 triples
        // to 6 yields length 18, with the last 6 ints zero.
        int[] copyOf = Arrays.copyOf(triples, count * 3);
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
        return asTriples(copyOf);
    }

    public static final int tripleCount(int[] triples) {
        // Integer division drops one or two trailing ints; for example, length 7 counts as 2
        // triples.
        return triples.length / 3;
    }

    public static final void setTriple(int[] triples, int index, int first, int second, int third) {
        // Example: index 2 writes to slots 6, 7 and 8. An index at or beyond tripleCount throws
        // ArrayIndexOutOfBoundsException.
        int offset = index * 3;
        triples[offset] = first;
        triples[offset + 1] = second;
        triples[offset + 2] = third;
    }
}
