/*
 * Zeroes a range of a byte or int array by copying repeatedly from a shared 1024-element zero
 * buffer, which is only ever read.
 */
package unnamed;

abstract class ZeroFill {
    // Zero-filled buffers copied over the target in chunks of 1024 elements
    private static final byte[] zeroBytes = new byte[1024];
    private static final int[] zeroInts = new int[1024];

    static void clearBytes(byte[] dest, int offset, int length) {
        int pos = 0;
        while (pos < length) {
            // Each chunk holds at most 1024 elements, so length 2500 copies 1024, 1024, then 452,
            // and a length of zero or less copies nothing.
            int count = Math.min(pos + 1024, length) - pos;
            System.arraycopy(zeroBytes, 0, dest, offset + pos, count);
            pos += count;
        }
    }

    static void clearInts(int[] dest, int offset, int length) {
        int pos = 0;
        while (pos < length) {
            int count = Math.min(pos + 1024, length) - pos;
            System.arraycopy(zeroInts, 0, dest, offset + pos, count);
            pos += count;
        }
    }
}
