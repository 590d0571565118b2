package unnamed;

/**
 * Color resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class AppColors {
    public static int headlineUnvisited = com.calbevel.ink.metro.R.color.headlineUnvisited;
    public static int headlineVisited = com.calbevel.ink.metro.R.color.headlineVisited;
}
