package unnamed;

/**
 * Boolean resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ScreenResources {
    public static int mediumBreakpoint = com.calbevel.ink.metro.R.bool.mediumBreakpoint;
}
