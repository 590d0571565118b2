package unnamed;

public abstract class ColorUtils {
    public static final int packColor(int red, int green, int blue) {
        return packChannels(red, green, blue);
    }
    
    public static final int getRed(int pack) {
        return extractRed(pack);
    }
    
    public static final int getGreen(int pack) {
        return extractGreen(pack);
    }
    
    public static final int getBlue(int pack) {
        return extractBlue(pack);
    }
    
    // Pack channels: red in bits 0-7, green in bits 8-15, blue in bits 16-23
    public static final int packChannels(int r, int g, int b) {
        // Example: packChannels(0x12, 0x34, 0x56) gives 0x563412. Channels are not masked, so a
        // value above 255 spills into the next channel; the top byte stays 0 for in-range inputs.
        return (r | (g << 8) | (b << 16));
    }
    
    // Extract red channel (bits 0-7)
    public static final int extractRed(int color) {
        return color & 0xFF;
    }
    
    // Extract green channel (bits 8-15)
    public static final int extractGreen(int color) {
        return (color >> 8) & 0xFF;
    }
    
    // Extract blue channel (bits 16-23)
    public static final int extractBlue(int color) {
        return (color >> 16) & 0xFF;
    }
}
