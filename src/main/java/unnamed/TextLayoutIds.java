package unnamed;

/**
 * Layout resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class TextLayoutIds {
    public static int view_simple_text = com.calbevel.ink.metro.R.layout.view_simple_text;
}
