/*
 * Scans MP4 boxes from the reader's position up to limit, looking for a box of one fixed type. A
 * match is turned into Metadata with one CaptureMetadataEntry; otherwise the result is null.
 * parseMetadata reads two key/value byte pairs from the box, and parseBoxIndex maps the key-0 code
 * to a number or to the sentinel -2147483647, which means failure.
 */
package unnamed;

import androidx.media3.common.Metadata;

public abstract class Mp4MetadataReader {
    public static Metadata parseMetadata(BitReader bitReader, int limit) {
        // Skips 12 bytes before the first box header.
        bitReader.skipBytes(12);
        while (bitReader.getPosition() < limit) {
            int position = bitReader.getPosition();
            // Each header is a 4-byte size followed by a 4-byte type. The size counts from the box
            // start, so non-matching boxes are skipped by jumping to position + size.
            int size = bitReader.readInt();
            // "smta" box
            if (bitReader.readInt() != 1935766900) {
                bitReader.setPosition(position + size);
                continue;
            }
            // The box must hold at least its 8-byte header, the 4 skipped bytes and two 2-byte
            // pairs.
            if (size < 16) {
                return null;
            }
            bitReader.skipBytes(4);
            // Stays -1 when no pair has key 0, and parseBoxIndex maps -1 to the failure sentinel.
            int rateCode = -1;
            int entryValue = 0;
            for (int i = 0; i < 2; ++i) {
                int pair = bitReader.readUnsignedShort();
                // The high byte is the key and the low byte the value. For example, 0x0015 gives
                // key 0 and value 21, and 0x0107 gives key 1 and value 7. Other keys are ignored,
                // and a later pair with the same key overwrites an earlier one.
                int key = pair >> 8;
                int value = pair & 0xFF;
                if (key == 0) {
                    rateCode = value;
                    continue;
                }
                if (key != 1) continue;
                entryValue = value;
            }
            int rate = Mp4MetadataReader.parseBoxIndex(rateCode, bitReader, limit);
            // A failed code lookup makes the whole result null instead of skipping to the next
            // box.
            if (rate == -2147483647) {
                return null;
            }
            Metadata.Entry[] entries = new Metadata.Entry[]{new CaptureMetadataEntry(rate, entryValue)};
            return new Metadata(entries);
        }
        return null;
    }

    /**
     * Code 21 reads a nested box, 13 gives 120 and 12 gives 240; every other code returns the
     * sentinel.
     */
    public static int parseBoxIndex(int code, BitReader bitReader, int limit) {
        switch (code) {
            default: {
                return -2147483647;
            }
            case 21: {
                // The nested header needs 8 bytes that are both left in the reader and within
                // limit.
                if (bitReader.bytesLeft() >= 8 && bitReader.getPosition() + 8 <= limit) {
                    int size = bitReader.readInt();
                    int type = bitReader.readInt();
                    // "srfr" box
                    if (size >= 12 && type == 1936877170) {
                        return bitReader.readUnsignedFixedPoint();
                    }
                    return -2147483647;
                }
                return -2147483647;
            }
            case 13: {
                return 120;
            }
            // Code 12 leaves the switch and returns 240 below.
            case 12: 
        }
        return 240;
    }
}
