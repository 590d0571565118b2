package unnamed;

/**
 * Drawable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class SudokuDrawables {
    public static int background_key_numpad_disabled = com.calbevel.ink.metro.R.drawable.background_key_numpad_disabled;
    public static int background_key_numpad_enabled = com.calbevel.ink.metro.R.drawable.background_key_numpad_enabled;
}
