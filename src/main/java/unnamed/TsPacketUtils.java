package unnamed;

import androidx.media3.common.util.ParsableByteArray;

/**
 * Utility methods for reading TS packet data.
 * <p>
 * 提供 MPEG TS 包解析的工具函数，包括同步字节查找、PCR 值读取等。
 */
public abstract class TsPacketUtils {

    /**
     * 在指定范围内查找 MPEG TS 包的同步字节 (0x47)
     *
     * @param data        数据源
     * @param startOffset 搜索起始偏移
     * @param endOffset   搜索结束偏移
     * @return 第一个同步字节的偏移位置；未找到则返回 {@code endOffset}
     */
    public static int findSyncByte(byte[] data, int startOffset, int endOffset) {
        // 71 is the TS sync byte 0x47; when no byte in [startOffset, endOffset) matches, the
        // result equals endOffset.
        while (startOffset < endOffset && data[startOffset] != 71) {
            startOffset++;
        }
        return startOffset;
    }

    /**
     * 检查以 {@code offset} 为中心、每隔 188 字节的位置上是否存在至少 5 个连续的同步字节
     *
     * @param data        数据源
     * @param startOffset 窗口起始偏移（包含）
     * @param endOffset   窗口结束偏移（不包含）
     * @param offset      当前待检查的同步字节位置
     * @return 是否存在足够的连续同步字节
     */
    public static boolean hasPeriodicSyncBytes(byte[] data, int startOffset, int endOffset, int offset) {
        int consecutiveCount = 0;
        // Tests nine slots, four 188-byte packets on each side of offset. Five matches in a row
        // are needed, and any miss resets the count.
        for (int step = -4; step <= 4; step++) {
            // For example, offset 400 with step -2 gives 24. Slots outside the window count as
            // misses.
            int position = (step * 188) + offset;
            if (position >= startOffset && position < endOffset && data[position] == 71) {
                consecutiveCount++;
                if (consecutiveCount == 5) {
                    return true;
                }
            } else {
                consecutiveCount = 0;
            }
        }
        return false;
    }

    /**
     * 从 MPEG TS 包中读取 PCR 值
     * <p>
     * 解析 TS 包头的 adaptation field，提取 PCR (Program Clock Reference) 的 base 值。
     *
     * @param packet 包含 TS 包数据的 {@link ParsableByteArray}
     * @param offset TS 包在数据中的起始偏移
     * @param pid    期望的 PID
     * @return PCR 值；未找到 PCR 或 PID 不匹配则返回 -9223372036854775807L
     */
    public static long readPcrTimestamp(ParsableByteArray packet, int offset, int pid) {
        packet.setPosition(offset);

        // Long.MIN_VALUE + 1, returned as the "no PCR" marker.
        long TIME_UNSET = -9223372036854775807L;
        // Needs the 4-byte header plus the adaptation field length byte.
        if (packet.bytesLeft() < 5) {
            return TIME_UNSET;
        }
        int header = packet.readInt();
        // The transport error bit 0x800000 must be clear, the PID in 0x1FFF00 must match, the
        // adaptation flag 0x20 must be set, the length must be at least 7, and the flags byte must
        // have PCR bit 0x10. Short-circuiting means each byte is read only after the earlier
        // checks pass.
        if ((8388608 & header) != 0 || ((2096896 & header) >> 8) != pid || (header & 32) == 0 || packet.readUnsignedByte() < 7 || packet.bytesLeft() < 7 || (packet.readUnsignedByte() & 16) != 16) {
            return TIME_UNSET;
        }
        byte[] pcrBytes = new byte[6];
        packet.readBytes(pcrBytes, 0, 6);
        return parsePcrBytes(pcrBytes);
    }

    /**
     * 解析 6 字节 PCR 数据中的 33 位 base 值
     *
     * @param pcrBytes 6 字节的 PCR 数据
     * @return PCR base 值
     */
    public static long parsePcrBytes(byte[] pcrBytes) {
        // The 33-bit base is bytes 0-3 plus the top bit of byte 4, and the rest is ignored. For
        // example, 00 00 00 01 80 gives 3.
        return ((pcrBytes[0] & 255L) << 25)
                | ((pcrBytes[1] & 255L) << 17)
                | ((pcrBytes[2] & 255L) << 9)
                | ((pcrBytes[3] & 255L) << 1)
                | ((pcrBytes[4] & 255L) >> 7);
    }
}
