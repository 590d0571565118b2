/*
 * Holds the styleable attribute table for a RecyclerView. The RecyclerView array lists attribute
 * resource ids, and each RecyclerView_ field is an index into that array, used to read values from
 * an obtained TypedArray.
 */
package unnamed;

public abstract class RecyclerViewStyleable {
    public static int RecyclerView_android_clipToPadding = 0x00000001;
    public static int RecyclerView_android_descendantFocusability = 0x00000002;
    public static int RecyclerView_android_orientation = 0x00000000;
    public static int RecyclerView_fastScrollEnabled = 0x00000003;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000004;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000005;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000006;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000007;
    public static int RecyclerView_layoutManager = 0x00000008;
    public static int RecyclerView_reverseLayout = 0x00000009;
    public static int RecyclerView_spanCount = 0x0000000a;
    public static int RecyclerView_stackFromEnd = 0x0000000b;
    /**
     * Positions must match the index fields: 0 is android orientation, 1 clipToPadding and 2
     * descendantFocusability. Reordering the array requires changing the indices with it.
     */
    public static int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969378, 2130969379, 2130969380, 2130969381,
            2130969382, 2130969649, 2130970192, 2130970368, 2130970386};
}
