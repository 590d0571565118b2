package unnamed;

/**
 * Resource ids as static fields: three are fixed numbers, and one is copied from R.integer when
 * the class loads.
 */
public abstract class ResourceIds2 {

   public static int autofill = 2132017369;
   public static int tooltip_description = 2132019596;
   public static int tooltip_label = 2132019597;
   public static int fontadjuster_fontsize_default = com.calbevel.ink.metro.R.integer.fontadjuster_fontsize_default;
}
