package unnamed;

public abstract class IntRectConversions {
    public static final RegionBounds toIntRect(SelectionBounds bounds) {
        // Rounds each edge to the nearest int, with halves going up: 1.5 becomes 2 and -1.5
        // becomes -1.
        return new RegionBounds(Math.round(bounds.getLeft()), Math.round(bounds.getTop()), Math.round(bounds.getRight()), Math.round(bounds.getBottom()));
    }

    // The size is packed with the width in the high 32 bits and the height in the low 32 bits.
    public static final RegionBounds intRectOf(long offset, long size) {
        // For example, width 100 and height 40 pack as 0x00000064_00000028, giving right = x + 100
        // and bottom = y + 40.
        return new RegionBounds(ColorValue.getX(offset), ColorValue.getY(offset), ColorValue.getX(offset) + (int) (size >> 32), ColorValue.getY(offset) + (int) (size & 0xffffffffL));
    }

    public static final SelectionBounds toRect(RegionBounds rect) {
        return new SelectionBounds((float) rect.getLeft(), (float) rect.getTop(), (float) rect.getRight(), (float) rect.getBottom());
    }
}
