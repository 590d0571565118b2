package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class RString {
    public static int kicker_text_margin_ = com.calbevel.ink.metro.R.string.kicker_text_margin_;
}
