package unnamed;

/**
 * Boolean resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class BoolRes {
    public static int ps_newsstand_useFormatDateInAdapters = com.calbevel.ink.metro.R.bool.ps_newsstand_useFormatDateInAdapters;
    public static int ps_newsstand_useFormatDateInLeadEdition = com.calbevel.ink.metro.R.bool.ps_newsstand_useFormatDateInLeadEdition;
}
