/*
 * Holds a profile, level and codec string built by parse from a record read through a BitReader.
 * Profiles 4, 5, 7 and 8 get the dvhe prefix, 9 gets dvav and 10 gets dav1; any other profile
 * makes parse return null.
 */
package unnamed;

public final class DolbyVisionConfig {
    public final int profile;
    public final int level;
    public final String codecString;

    public DolbyVisionConfig(int profile, int level, String codecString) {
        this.profile = profile;
        this.level = level;
        this.codecString = codecString;
    }

    public static DolbyVisionConfig parse(BitReader bitReader) {
        int profile;
        String codecPrefix;
        bitReader.skipBytes(2);
        int byte1 = bitReader.readUnsignedByte();
        // The top seven bits of the third byte give the profile, and its lowest bit becomes the
        // level's high bit, joined with the top five bits of the next byte; for example, bytes
        // 0x10 then 0x30 give profile 8 and level 6, so "dvhe.08.06".
        profile = byte1 >> 1;
        // The level has six bits, so it ranges from 0 to 63.
        int level = ((byte1 & 1) << 5) | ((bitReader.readUnsignedByte() >> 3) & 31);
        if (profile == 4 || profile == 5 || profile == 7 || profile == 8) {
            codecPrefix = "dvhe";
        } else {
            if (profile == 9) {
                codecPrefix = "dvav";
            } else if (profile != 10) {
                return null;
            } else {
                codecPrefix = "dav1";
            }
        }
        // Codec string is prefix.profile.level with two-digit numbers
        return new DolbyVisionConfig(profile, level, codecPrefix + '.' + (profile < 10 ? "0" : "") + profile + '.' + (level >= 10 ? "" : "0") + level);
    }
}
