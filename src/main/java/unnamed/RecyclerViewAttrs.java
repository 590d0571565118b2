/*
 * Index constants into the RecyclerView int array. Each RecyclerView_* field gives the position of
 * its attribute in that array, so a TypedArray obtained with the array is read at those positions.
 */
package unnamed;

public abstract class RecyclerViewAttrs {
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_android_orientation = 0;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;
    /**
     * Order matters here. RecyclerView_spanCount is 10, so its value is read from position 10,
     * where 2130970397 sits; reordering this array without updating the constants would read
     * another attribute.
     */
    public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969668, 2130970211, 2130970397, 2130970416};
}
