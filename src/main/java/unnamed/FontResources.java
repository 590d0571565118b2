/*
 * Holds font resource ids as non-final static ints. The eight pt_sans, pt_serif and abril ids are
 * fixed literals. The six primary and secondary ids are copied from the app module's R.font class
 * when this class is initialised.
 */
package unnamed;

/** Font resource ids R.font. */
public abstract class FontResources {
  public static int abril_titling_semi_bold = 2131296257;
  public static int pt_sans_bold = 2131296274;
  public static int pt_sans_italic = 2131296275;
  public static int pt_sans_regular = 2131296276;
  public static int pt_serif_bold = 2131296277;
  public static int pt_serif_bold_italic = 2131296278;
  public static int pt_serif_italic = 2131296279;
  public static int pt_serif_regular = 2131296280;
  /**
   * These take whatever ids the app module's generated R.font holds at class initialisation, not
   * numbers written here.
   */
  public static int primary_bold = com.calbevel.ink.metro.R.font.primary_bold;
  public static int primary_italic = com.calbevel.ink.metro.R.font.primary_italic;
  public static int primary_regular = com.calbevel.ink.metro.R.font.primary_regular;
  public static int secondary_bold = com.calbevel.ink.metro.R.font.secondary_bold;
  public static int secondary_regular = com.calbevel.ink.metro.R.font.secondary_regular;
  public static int secondary_serif = com.calbevel.ink.metro.R.font.secondary_serif;
}
