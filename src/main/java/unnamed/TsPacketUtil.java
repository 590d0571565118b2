/*
 * Scans transport stream bytes. It finds the sync byte value 71, checks that a position lines up
 * with sync bytes in neighbouring 188-byte packets, and reads a PCR from a packet of a given PID.
 */
package unnamed;

public abstract class TsPacketUtil {

    private static final int TS_PACKET_SIZE = 188;

    /**
     * Returns the first index from start whose byte is 71, or dataCount if there is none; for
     * example, start 0 over [0, 71] with dataCount 2 returns 1.
     */
    public static int findSyncByte(byte[] packet, int start, int dataCount) {
        int i = start;

        while(i < dataCount && packet[i] != 71) {
            ++i;
        }

        return i;
    }

    /**
     * Checks the nine positions position + 188*i for i from -4 to 4 and needs five consecutive
     * in-range sync bytes. A position that is out of range or mismatched resets the count, so near
     * start the hits at i = 0 to 4 must all match.
     */
    public static boolean isSyncAligned(byte[] buff, int start, int dataCount, int position) {
        int syncByteCount = 0;

        for(int i = -4; i <= 4; ++i) {
            int pos = position + TS_PACKET_SIZE * i;
            if (pos >= start && pos < dataCount && buff[pos] == 71) {
                ++syncByteCount;
                if (syncByteCount == 5) {
                    return true;
                }
            } else {
                syncByteCount = 0;
            }
        }

        return false;
    }

    /**
     * Returns -9223372036854775807L when any of these holds: fewer than 5 bytes remain, a bit
     * under mask 8388608 is set, the PID differs, there is no adaptation field, the length byte is
     * below 7, fewer than 7 bytes follow it, or flag 16 is clear.
     */
    public static long readPcrTimestamp(BitReader bitReader, int bufferPosition, int pcrPID) {
        bitReader.setBytePosition(bufferPosition);
        if (bitReader.bytesLeft() < 5) {
            return -9223372036854775807L;
        } else {
            int tsPacketHeader = bitReader.readInt();
            if ((tsPacketHeader & 8388608) != 0) {
                return -9223372036854775807L;
            } else {
                int tsPacketPid = (tsPacketHeader & 2096896) >> 8;
                if (tsPacketPid != pcrPID) {
                    return -9223372036854775807L;
                } else {
                    boolean adaptationFieldExists = (tsPacketHeader & 32) != 0;
                    // The order of evaluation matters: the length byte is read only when the
                    // adaptation field is present, and bytesLeft is checked after that read.
                    if (adaptationFieldExists && bitReader.readUnsignedByte() >= 7 && bitReader.bytesLeft() >= 7) {
                        int adaptationFieldFlags = bitReader.readUnsignedByte();
                        boolean pcrFlagSet = (adaptationFieldFlags & 16) == 16;
                        if (pcrFlagSet) {
                            byte[] pcrBytes = new byte[6];
                            bitReader.readBytes(pcrBytes, 0, pcrBytes.length);
                            return parsePcr(pcrBytes);
                        }
                    }

                    return -9223372036854775807L;
                }
            }
        }
    }

    /**
     * Joins the first 33 bits (bytes 0 to 3 plus the top bit of byte 4) into a non-negative long.
     * Masking with 255 stops sign extension; for example, bytes {0, 0, 0, 1, 128} give 2 | 1 = 3.
     */
    public static long parsePcr(byte[] data) {
        return ((long)data[0] & 255L) << 25 | ((long)data[1] & 255L) << 17 | ((long)data[2] & 255L) << 9 | ((long)data[3] & 255L) << 1 | ((long)data[4] & 255L) >> 7;
    }
}
