/*
 * Reads bit fields from a byte array, least significant bit first, through a cursor made of a byte
 * index and a bit offset. readBits and readBoolean both advance the cursor through skipBits, which
 * checks it afterwards.
 */
package unnamed;

public final class BitReader {
	public final byte[] data;
	public int bytePos;
	public int bitPos;

	public final int dataLimit;

	/**
	 * The cursor may sit exactly at the end only on a byte boundary.
	 */
	public final void assertValidOffset() {
		PreconditionUtils.checkState(0 <= this.bytePos &&
				(this.bytePos < this.dataLimit || this.bytePos == this.dataLimit && this.bitPos == 0));
	}

	public BitReader(byte[] data) {
		this.data = data;
		this.dataLimit = data.length;
	}

	public int getBitPosition() {
		return this.bytePos * 8 + this.bitPos;
	}

	// Bits are read least significant first.
	public int readBits(int length) {
		int byteIndex = this.bytePos;
		int shift = Math.min(length, 8 - this.bitPos);
		int nextByte = byteIndex + 1;
		// With bit offset 3 and length 10, shift is 5 and the first byte's top five bits become
		// bits 0-4. The loop then adds the next byte at bit 5, and the final mask keeps ten bits.
		int out = (this.data[byteIndex] & 255) >> this.bitPos & 255 >> 8 - shift;
		while (shift < length) {
			out |= (this.data[nextByte] & 255) << shift;
			shift += 8;
			nextByte++;
		}
		skipBits(length);
		return out & -1 >>> (32 - length);
	}

	public boolean readBoolean() {
		boolean result = ((this.data[this.bytePos] & 255) >> this.bitPos & 1) == 1;
		skipBits(1);
		return result;
	}

	public void skipBits(int length) {
		int bytesToSkip = length / 8;
		this.bytePos = this.bytePos + bytesToSkip;
		this.bitPos = this.bitPos + length - bytesToSkip * 8;
		if (this.bitPos > 7) {
			this.bytePos++;
			this.bitPos -= 8;
		}

		assertValidOffset();
	}
}
