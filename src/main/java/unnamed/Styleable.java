package unnamed;

/**
 * Styleable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class Styleable {
    public static int[] PopupWindow = com.calbevel.ink.metro.R.styleable.PopupWindow;
    public static int PopupWindow_android_popupBackground = com.calbevel.ink.metro.R.styleable.PopupWindow_android_popupBackground;
    public static int PopupWindow_overlapAnchor = com.calbevel.ink.metro.R.styleable.PopupWindow_overlapAnchor;
}
