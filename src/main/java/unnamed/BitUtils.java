package unnamed;

public abstract class BitUtils {
	// For each 3-bit group, moves the third bit down into the second and keeps it only where the second was also set.
	public static final int spreadBits(int i) {
		int middleBits = i & 0x12492492;
		int highBits = i & 0x24924924;
		// Within each group, 4 becomes 2, 6 stays 6 and 2 stays 2. Group bit 1 and the top two
		// bits pass unchanged.
		return (i & 0xc9249249) | ((highBits >> 1) | middleBits) | ((middleBits << 1) & highBits);
	}
}
