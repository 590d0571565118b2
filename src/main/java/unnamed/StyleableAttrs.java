package unnamed;

/**
 * Styleable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class StyleableAttrs {
    public static int[] CompoundButton = com.calbevel.ink.metro.R.styleable.CompoundButton;
    public static int CompoundButton_android_button = com.calbevel.ink.metro.R.styleable.CompoundButton_android_button;
    public static int CompoundButton_buttonCompat = com.calbevel.ink.metro.R.styleable.CompoundButton_buttonCompat;
    public static int CompoundButton_buttonTint = com.calbevel.ink.metro.R.styleable.CompoundButton_buttonTint;
    public static int CompoundButton_buttonTintMode = com.calbevel.ink.metro.R.styleable.CompoundButton_buttonTintMode;
}
