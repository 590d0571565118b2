package unnamed;

/**
 * Font resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class FontIds {
    public static int abril_titling_semi_bold = com.calbevel.ink.metro.R.font.abril_titling_semi_bold;
    public static int ps_reader_primary = com.calbevel.ink.metro.R.font.ps_reader_primary;
    public static int ps_reader_secondary = com.calbevel.ink.metro.R.font.ps_reader_secondary;
    public static int pt_serif_bold = com.calbevel.ink.metro.R.font.pt_serif_bold;
    public static int pt_serif_bold_italic = com.calbevel.ink.metro.R.font.pt_serif_bold_italic;
    public static int pt_serif_italic = com.calbevel.ink.metro.R.font.pt_serif_italic;
}
