package unnamed;

/**
 * Styleable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class ConstraintLayoutStyleable {
    public static int[] ConstraintLayout_Layout = com.calbevel.ink.metro.R.styleable.ConstraintLayout_Layout;
    public static int ConstraintLayout_Layout_android_elevation = com.calbevel.ink.metro.R.styleable.ConstraintLayout_Layout_android_elevation;
    public static int ConstraintLayout_Layout_android_visibility = com.calbevel.ink.metro.R.styleable.ConstraintLayout_Layout_android_visibility;
}
